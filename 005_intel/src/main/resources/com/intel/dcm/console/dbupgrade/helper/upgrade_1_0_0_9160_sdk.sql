-- Server database (dcm), step 1.0.0.9160: records the version.
UPDATE "T_Configuration" SET value = '1.0.0.9160' WHERE name = 'db_version';
