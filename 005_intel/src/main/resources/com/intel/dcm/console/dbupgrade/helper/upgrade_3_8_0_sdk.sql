-- Server database (dcm), step 3.8.0: records the version.
UPDATE "T_Configuration" SET value = '3.8.0' WHERE name = 'db_version';
