UPDATE "T_Configuration" SET value = '2.5' WHERE name = 'db_version';
