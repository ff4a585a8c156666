UPDATE "T_Configuration" SET value = '3.1' WHERE name = 'db_version';
