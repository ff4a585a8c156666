-- Console database (dcm_console), step 2.4.0: records the version.
UPDATE "T_Configuration" SET value = '2.4.0' WHERE name = 'db_version';
