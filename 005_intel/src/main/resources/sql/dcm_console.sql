-- Schema of the tools' and command-line client's database (dcm_console): the tables and columns
-- the installer tools (006_intel install/*), the upgrade console, the CLI and the server's
-- SecurityManager (key rotation) use, and the rest of install/PgCheckUtil.consoleTables.
-- Tables marked "counted only" are read by nothing in the tree but PgCheckUtil's row count (their
-- web console is not in the tree): each is a plain table with an id and a text payload.

CREATE TABLE "T_Configuration" (
	config_id serial PRIMARY KEY,
	name varchar(255) NOT NULL UNIQUE,
	value text
);
INSERT INTO "T_Configuration" (name, value) VALUES ('db_version', '4.0');

CREATE TABLE "T_User" (
	id serial PRIMARY KEY,
	name varchar(255) NOT NULL UNIQUE,
	display_name varchar(255),
	password text,
	salt text,
	type integer,
	description text
);
CREATE TABLE "T_User_Configuration" (
	id serial PRIMARY KEY,
	user_id integer REFERENCES "T_User" (id) ON UPDATE CASCADE ON DELETE CASCADE,
	name varchar(255),
	value text
);
CREATE TABLE "T_Dashboard_Component" (
	id integer PRIMARY KEY,
	name varchar(255)
);
CREATE TABLE "T_Dashboard_Configuration" (
	id serial PRIMARY KEY,
	user_id integer NOT NULL REFERENCES "T_User" (id) ON UPDATE CASCADE ON DELETE CASCADE,
	"order" integer NOT NULL,
	component_id integer NOT NULL
);
CREATE TABLE "T_License" (
	installed_license bytea,
	install_time timestamp with time zone
);
CREATE TABLE "T_Rack_Position" (
	rack_id integer PRIMARY KEY,
	x integer,
	y integer
);

-- high availability backup (install/HAUtil): T_HA_Data is inserted without a column list
CREATE TABLE "T_HA_Recovery_Key" (
	key_id integer PRIMARY KEY,
	recovery_key text
);
CREATE TABLE "T_HA_Data" (
	key_id integer PRIMARY KEY,
	backup_time timestamp with time zone,
	data oid
);

-- tasks
CREATE TABLE "T_Discovery_Task_Info" (
	task_id serial PRIMARY KEY,
	protocol_info text
);
CREATE TABLE "T_Import_Task_Info" (
	task_id serial PRIMARY KEY,
	owner integer,
	CONSTRAINT "T_Import_Task_Info_owner_fkey" FOREIGN KEY (owner) REFERENCES "T_User" (id) MATCH SIMPLE
		ON UPDATE CASCADE ON DELETE CASCADE
);
CREATE TABLE "T_Import_Device_Info" (
	task_id integer NOT NULL,
	sheet_index integer NOT NULL,
	row_index integer NOT NULL,
	row_data text,
	PRIMARY KEY (task_id, sheet_index, row_index)
);
CREATE TABLE "T_Firmware_Update_Task_Info" (
	task_id serial PRIMARY KEY,
	target_file_name text,
	setting_name character varying,
	setting_value character varying,
	setting_value_desc character varying
);

-- mail receivers (their passwords are re-encrypted by SecurityManager)
CREATE TABLE "T_Email_Receiver" (
	receiver_id serial PRIMARY KEY,
	password text
);
CREATE TABLE "T_Tenant_Email_Receiver" (
	receiver_id serial PRIMARY KEY,
	password text
);

-- counted only
CREATE TABLE "T_EPR_Action" (id serial PRIMARY KEY, data text);
CREATE TABLE "T_EPR_Record" (id serial PRIMARY KEY, data text);
CREATE TABLE "T_Event" (id serial PRIMARY KEY, data text);
CREATE TABLE "T_Low_Util_Task" (id serial PRIMARY KEY, data text);
CREATE TABLE "T_Low_Util_Task_Info" (id serial PRIMARY KEY, data text);
CREATE TABLE "T_Managed_Instance" (id serial PRIMARY KEY, data text);
CREATE TABLE "T_Pattern_Task_Info" (id serial PRIMARY KEY, data text);
CREATE TABLE "T_Portal_Dashboard_Configuration" (id serial PRIMARY KEY, data text);
CREATE TABLE "T_Portal_Room_Configuration" (id serial PRIMARY KEY, data text);
CREATE TABLE "T_Power_Control_Task" (id serial PRIMARY KEY, data text);
CREATE TABLE "T_Power_Control_Task_Info" (id serial PRIMARY KEY, data text);
CREATE TABLE "T_Predefined_Event_Settings" (id serial PRIMARY KEY, data text);
CREATE TABLE "T_Room_Background" (id serial PRIMARY KEY, data text);
CREATE TABLE "T_Snmp_Trap_Reciever" (id serial PRIMARY KEY, data text);
