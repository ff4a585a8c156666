UPDATE "T_Configuration" SET value = '2.3' WHERE name = 'db_version';
