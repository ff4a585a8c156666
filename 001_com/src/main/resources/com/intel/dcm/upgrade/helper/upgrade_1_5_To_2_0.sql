ALTER TABLE "T_Event_Client_Handler" ADD COLUMN IF NOT EXISTS security_key text;
UPDATE "T_Configuration" SET value = '2.0' WHERE name = 'db_version';
