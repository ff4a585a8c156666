UPDATE "T_Configuration" SET value = '2.1.0' WHERE name = 'db_version';
