-- Console database (dcm_console), step 2.2.0: records the version.
UPDATE "T_Configuration" SET value = '2.2.0' WHERE name = 'db_version';
