UPDATE "T_Configuration" SET value = '2.4' WHERE name = 'db_version';
