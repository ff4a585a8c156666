-- Server database (dcm), step 1.0.0.10392: records the version.
UPDATE "T_Configuration" SET value = '1.0.0.10392' WHERE name = 'db_version';
