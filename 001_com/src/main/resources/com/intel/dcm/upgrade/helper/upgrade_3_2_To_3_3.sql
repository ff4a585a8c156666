UPDATE "T_Configuration" SET value = '3.3' WHERE name = 'db_version';
