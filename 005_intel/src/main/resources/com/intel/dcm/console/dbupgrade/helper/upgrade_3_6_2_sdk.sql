-- Server database (dcm), step 3.6.2: records the version.
UPDATE "T_Configuration" SET value = '3.6.2' WHERE name = 'db_version';
