UPDATE "T_Configuration" SET value = '3.0' WHERE name = 'db_version';
