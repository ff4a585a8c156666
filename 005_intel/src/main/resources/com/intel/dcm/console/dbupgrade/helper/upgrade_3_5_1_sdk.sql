-- Server database (dcm), step 3.5.1: records the version.
UPDATE "T_Configuration" SET value = '3.5.1' WHERE name = 'db_version';
