-- Server database (dcm), step 1.2.0: records the version.
UPDATE "T_Configuration" SET value = '1.2.0' WHERE name = 'db_version';
