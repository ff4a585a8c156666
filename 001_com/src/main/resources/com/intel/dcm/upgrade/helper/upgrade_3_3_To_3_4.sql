UPDATE "T_Configuration" SET value = '3.4' WHERE name = 'db_version';
