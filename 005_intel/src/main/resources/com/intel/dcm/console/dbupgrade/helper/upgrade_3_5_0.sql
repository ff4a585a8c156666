-- Console database (dcm_console), step 3.5.0: records the version.
UPDATE "T_Configuration" SET value = '3.5.0' WHERE name = 'db_version';
