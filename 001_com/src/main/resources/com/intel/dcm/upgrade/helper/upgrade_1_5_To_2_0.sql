ALTER TABLE "T_Event_Client_Handler" ADD COLUMN IF NOT EXISTS security_key character varying(255);
UPDATE "T_Configuration" SET value = '2.0' WHERE name = 'db_version';
