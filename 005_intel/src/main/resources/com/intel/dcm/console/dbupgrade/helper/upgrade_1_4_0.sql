-- Console database (dcm_console), step 1.4.0: records the version.
UPDATE "T_Configuration" SET value = '1.4.0' WHERE name = 'db_version';
