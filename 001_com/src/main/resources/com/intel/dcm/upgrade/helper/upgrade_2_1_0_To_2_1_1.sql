UPDATE "T_Configuration" SET value = '2.1.1' WHERE name = 'db_version';
