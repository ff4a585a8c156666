-- Schema of the server's database (dcm): the tables, columns, types, function and sequences the
-- server's SQL uses. Load it into an empty database (scripts/db.sh does so). Times are stored
-- "with time zone" so that EXTRACT(EPOCH ...) gives the same epoch seconds as Java's Date.

-- aggregateDate(t, p, d): the end of the bucket of length p (seconds) that holds epoch second t,
-- buckets ending at the times congruent to d modulo p; a time on a bucket end belongs to that
-- bucket. createNodesData keys its buckets startDate + k*p (k >= 1) and the queries pass
-- d = startDate % p, so a row in (start + (k-1)p, start + kp] lands on its bucket's key.
CREATE FUNCTION aggregateDate(t bigint, p bigint, d bigint) RETURNS bigint AS
	'SELECT t + (((d - t) % p) + p) % p'
	LANGUAGE sql IMMUTABLE STRICT;

-- one element of a dumped SEL log ("T_Entity_Dumping_Sel_Log".log_array), written from
-- api/helpers/LogEntry.toString() through createArrayOf("logEntity", ...). The JDBC driver folds
-- an unquoted array element type name to lower case, so the type name stays unquoted here too.
CREATE TYPE logEntity AS (
	"entity_id" bigint,
	"seq" integer,
	"createTime" text,
	"platform" text,
	"logCategory" text,
	"logMessageBody" text,
	"logMessageSeverity" text,
	"rawRedfishLogBody" text
);

-- configuration and action log
CREATE TABLE "T_Configuration" (
	config_id serial PRIMARY KEY,
	name varchar(255) NOT NULL UNIQUE,
	value text
);
INSERT INTO "T_Configuration" (name, value) VALUES ('db_version', '4.0');

-- the server drops and recreates this sequence with the configured maximum log count
CREATE SEQUENCE "T_ActionLog_log_id_seq" INCREMENT 1 MINVALUE 1 START 1 CACHE 1 CYCLE;
CREATE TABLE "T_ActionLog" (
	log_id integer PRIMARY KEY,
	log_type varchar(64),
	modification_date timestamp with time zone,
	message text
);

CREATE TABLE "T_SecretKey" (
	secret_id serial PRIMARY KEY,
	key_name varchar(255) NOT NULL,
	secret_key text,
	algorithm varchar(64),
	modification_date timestamp with time zone
);

-- entities; serial names the sequence "T_Entity_entity_id_seq"
CREATE TABLE "T_Entity" (
	entity_id serial PRIMARY KEY,
	creation_date timestamp with time zone,
	is_active char(1) NOT NULL DEFAULT 'Y',
	entity_type varchar(64)
);
CREATE TABLE "T_Entity_Property" (
	entity_id integer NOT NULL,
	property_name varchar(255) NOT NULL,
	value text,
	PRIMARY KEY (entity_id, property_name)
);
CREATE TABLE "T_Entity_Mapping" (
	parent_id integer NOT NULL,
	child_id integer NOT NULL,
	PRIMARY KEY (parent_id, child_id)
);
CREATE TABLE "T_Recursive_Mapping" (
	parent_id integer NOT NULL,
	node_id integer NOT NULL,
	PRIMARY KEY (parent_id, node_id)
);
CREATE TABLE "T_Entity_History" (
	entity_id integer PRIMARY KEY,
	entity_type varchar(64),
	creation_date timestamp with time zone,
	modification_date timestamp with time zone,
	removal_date timestamp with time zone
);
CREATE TABLE "T_Entity_Property_History" (
	entity_id integer NOT NULL,
	property_name varchar(255) NOT NULL,
	value text,
	UNIQUE (entity_id, property_name)
);
CREATE TABLE "T_Entity_System_Status" (
	entity_id integer NOT NULL,
	status_date timestamp with time zone NOT NULL,
	status integer NOT NULL
);
CREATE INDEX "T_Entity_System_Status_entity_date" ON "T_Entity_System_Status" (entity_id, status_date);
CREATE TABLE "T_Entity_Derated_Power" (
	entity_id integer NOT NULL,
	set_timestamp timestamp with time zone NOT NULL,
	value integer
);
CREATE INDEX "T_Entity_Derated_Power_entity_time" ON "T_Entity_Derated_Power" (entity_id, set_timestamp);
CREATE TABLE "T_Inventory" (
	entity_id integer PRIMARY KEY,
	inventory text
);
-- No table name for these is in the code (PersistentGeneralInterface: custom attributes, per-server
-- configuration, VM-to-server mapping, hypervisor binding): plain tables chosen here.
CREATE TABLE "T_Custom_Attribute" (
	attribute_id serial PRIMARY KEY,
	name varchar(255) NOT NULL UNIQUE,
	type varchar(64),
	build_in boolean NOT NULL DEFAULT false
);
-- an entity's custom attribute values, as text (a date as its epoch milliseconds)
CREATE TABLE "T_Entity_Attribute" (
	entity_id integer NOT NULL,
	attribute_id integer NOT NULL,
	value text,
	PRIMARY KEY (entity_id, attribute_id)
);
CREATE TABLE "T_Server_Config" (
	server_id integer NOT NULL,
	name varchar(255) NOT NULL,
	value text,
	PRIMARY KEY (server_id, name)
);
CREATE TABLE "T_VM_Mapping" (
	vm_id integer PRIMARY KEY,
	server_id integer NOT NULL
);
CREATE TABLE "T_Hypervisor_Binding" (
	hypervisor_id integer PRIMARY KEY,
	server_id integer NOT NULL
);

-- ID and measurement-data mappings (multi-server); the policy and event ID mappings have no
-- table name in the code: plain tables chosen here
CREATE TABLE "T_EntityID_Mapping" (
	id serial PRIMARY KEY,
	local_entity_id integer NOT NULL,
	server_id integer NOT NULL,
	remote_entity_id integer NOT NULL,
	last_sync_time timestamp with time zone
);
CREATE TABLE "T_PolicyID_Mapping" (
	local_policy_id integer NOT NULL,
	server_id integer NOT NULL,
	remote_policy_id integer NOT NULL,
	PRIMARY KEY (local_policy_id, server_id)
);
CREATE TABLE "T_EventID_Mapping" (
	local_event_id integer NOT NULL,
	server_id integer NOT NULL,
	remote_event_id integer NOT NULL,
	PRIMARY KEY (local_event_id, server_id)
);
CREATE TABLE "T_GroupData_Mapping" (
	id serial PRIMARY KEY,
	entity_id integer NOT NULL,
	mapping_date timestamp with time zone NOT NULL,
	child_server_id integer NOT NULL,
	measurement_type integer NOT NULL
);
CREATE TABLE "T_NodeCompressData_Mapping" (
	id serial PRIMARY KEY,
	entity_id integer NOT NULL,
	mapping_date timestamp with time zone NOT NULL,
	child_server_id integer NOT NULL,
	measurement_type integer NOT NULL
);

-- policies; serial names the sequence "T_Policy_policy_id_seq"
CREATE TABLE "T_Policy" (
	policy_id serial PRIMARY KEY,
	policy_type integer NOT NULL,
	entity_id integer NOT NULL,
	threshold integer,
	reserve_budget integer,
	enable integer,
	start_date timestamp with time zone,
	end_date timestamp with time zone,
	time_start integer,
	time_end integer,
	days integer,
	description text
);
CREATE TABLE "T_Policy_Priority" (
	entity_id integer NOT NULL,
	priority integer NOT NULL,
	policy_id integer NOT NULL
);
CREATE TABLE "T_Policy_Mapping" (
	policy_id integer NOT NULL,
	entity_id integer NOT NULL,
	PRIMARY KEY (policy_id, entity_id)
);
-- policy threshold data (power cap requested/actual, thermal trigger), keyed by measurement_type
CREATE TABLE "T_Measurement_Policy" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	measurement_type integer NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	measurement_freq integer
);
CREATE INDEX "T_Measurement_Policy_entity_date" ON "T_Measurement_Policy" (entity_id, measurement_date);

-- events; serial names the sequence "T_Custom_Event_event_id_seq"
CREATE TABLE "T_Event_Client" (
	client_id integer PRIMARY KEY,
	client_name text
);
CREATE TABLE "T_Event_Client_Handler" (
	id serial PRIMARY KEY,
	client_id integer NOT NULL,
	handler_id integer NOT NULL,
	event_handler_url text,
	security_key text
);
CREATE TABLE "T_Predefined_Event" (
	client_id integer NOT NULL,
	predefined_event integer NOT NULL,
	subscribed integer,
	PRIMARY KEY (client_id, predefined_event)
);
CREATE TABLE "T_Custom_Event" (
	event_id serial PRIMARY KEY,
	client_id integer,
	entity_id integer,
	event_type integer,
	condition integer,
	threshold integer,
	grace_period integer,
	enable integer,
	description text,
	eval_cycle integer,
	is_notification boolean,
	subtarget_id text
);
CREATE TABLE "T_Event_Mapping" (
	event_id integer NOT NULL,
	entity_id integer NOT NULL,
	PRIMARY KEY (event_id, entity_id)
);

-- collection frequencies (entity_id -1: the global one)
CREATE TABLE "T_Entity_Frequency" (
	freq_id serial PRIMARY KEY,
	entity_id integer NOT NULL,
	set_timestamp timestamp with time zone NOT NULL,
	freq_value integer NOT NULL,
	measurement_type integer NOT NULL
);

-- power saving
CREATE TABLE "T_Power_Saving" (
	entity_id integer PRIMARY KEY,
	min_capping integer,
	max_capping integer,
	performance_weight double precision
);
CREATE TABLE "T_Power_Saving_Estimate" (
	entity_id integer NOT NULL,
	performance_id integer NOT NULL,
	estimate_id integer NOT NULL,
	work_load double precision,
	positive integer,
	negative integer,
	PRIMARY KEY (entity_id, performance_id, estimate_id)
);

-- power statistics
CREATE TABLE "T_ActiveIdlePower" (
	entity_id integer PRIMARY KEY,
	value integer,
	modification_date timestamp with time zone
);
CREATE TABLE "T_ObservedMaxPower" (
	entity_id integer PRIMARY KEY,
	value integer,
	modification_date timestamp with time zone
);
CREATE TABLE "T_AveragePower" (
	entity_id integer NOT NULL,
	time_period integer NOT NULL,
	value bigint,
	modification_date timestamp with time zone,
	PRIMARY KEY (entity_id, time_period)
);
CREATE TABLE "T_EstimatedPower" (
	entity_id integer NOT NULL,
	measurement_type integer NOT NULL,
	value bigint,
	PRIMARY KEY (entity_id, measurement_type)
);
CREATE TABLE "T_Power_Distribution_Statistics" (
	entity_id integer NOT NULL,
	is_vm boolean NOT NULL DEFAULT false,
	region varchar(64) NOT NULL,
	count integer,
	freq integer,
	PRIMARY KEY (entity_id, is_vm, region)
);

-- power profiles
CREATE TABLE "T_Vendor" (
	id integer PRIMARY KEY,
	vendor varchar(255) NOT NULL
);
CREATE TABLE "T_CPU_Description" (
	id integer PRIMARY KEY,
	"desc" varchar(255) NOT NULL
);
CREATE TABLE "T_Server_Profile" (
	id integer PRIMARY KEY,
	model varchar(255),
	nodes integer,
	cpu_desc_id integer REFERENCES "T_CPU_Description" (id),
	cpu_freq integer,
	chips integer,
	cores integer,
	threads integer,
	memory integer,
	peak_pwr integer,
	idle_pwr integer,
	vendor_id integer REFERENCES "T_Vendor" (id)
);
CREATE TABLE "T_NetworkDevice_Profile" (
	id integer PRIMARY KEY,
	series varchar(255),
	model varchar(255),
	other_pwrinfo text,
	avg_pwr integer,
	typical_pwr integer,
	vendor_id integer REFERENCES "T_Vendor" (id)
);
CREATE TABLE "T_Storage_Profile" (
	id integer PRIMARY KEY,
	series varchar(255),
	model varchar(255),
	other_pwrinfo text,
	typical_pwr integer,
	vendor_id integer REFERENCES "T_Vendor" (id)
);

-- power models
CREATE TABLE "T_Power_Model" (
	model_id serial PRIMARY KEY,
	creation_date timestamp with time zone,
	description text,
	vector integer,
	slop double precision,
	constant double precision
);
CREATE TABLE "T_Power_Model_Statistics" (
	model_id integer NOT NULL,
	weight double precision,
	power double precision,
	cpu integer,
	vector_2 double precision,
	vector_3 double precision
);

-- cooling anomaly detection and fan failure (inserted without a column list: order matters)
CREATE TABLE "T_Cooling_Detection_Meta" (
	entity_id integer PRIMARY KEY,
	time_span bigint
);
CREATE TABLE "T_Cooling_Detection_Data" (
	entity_id integer NOT NULL,
	tmax integer,
	tmin integer,
	tavg double precision,
	dtmax integer,
	dtmin integer,
	dtavg double precision,
	date timestamp with time zone
);
CREATE INDEX "T_Cooling_Detection_Data_entity_date" ON "T_Cooling_Detection_Data" (entity_id, date);
CREATE TABLE "T_Fan_Failure_Meta" (
	entity_id integer PRIMARY KEY,
	complete_data_count integer,
	sensor_ids integer[],
	n integer,
	first_data_date timestamp with time zone,
	last_data_date timestamp with time zone,
	data_count integer
);
-- a model's data rows go with its meta row
CREATE TABLE "T_Fan_Failure_Data" (
	entity_id integer NOT NULL REFERENCES "T_Fan_Failure_Meta" (entity_id) ON DELETE CASCADE,
	i integer NOT NULL,
	j integer NOT NULL,
	sum_y double precision,
	sum_yiyj double precision[]
);
CREATE TABLE "T_Fan_Failure_Latest" (
	entity_id integer PRIMARY KEY,
	data double precision[],
	data_time timestamp with time zone,
	names text[]
);

-- health
CREATE TABLE "T_External_Health" (
	entity_id integer NOT NULL,
	component varchar(255) NOT NULL,
	status varchar(64),
	description text,
	data_time timestamp with time zone,
	force_overwrite boolean
);
CREATE TABLE "T_Entity_Failure_Record" (
	id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	entity_type varchar(64),
	component varchar(255),
	component_model varchar(255),
	description text,
	time_failure timestamp with time zone,
	time_recovery timestamp with time zone
);
CREATE TABLE "T_Entity_Failure_Statistic" (
	id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	entity_type varchar(64),
	component varchar(255),
	component_model varchar(255),
	failure_count integer,
	node_count bigint,
	total_sample_count bigint,
	parent_id bigint,
	creation_date timestamp with time zone
);
CREATE TABLE "T_Entity_Dumping_Sel_Log" (
	id bigserial PRIMARY KEY,
	entity_id bigint NOT NULL,
	dumping_dcm_end_timestamp timestamp with time zone,
	dumping_entity_end_timestamp timestamp with time zone,
	dumping_timerange_secs bigint,
	log_array logEntity[]
);
CREATE TABLE "T_Sensor_Threshold" (
	sensor_threshold_id serial PRIMARY KEY,
	sensor_name varchar(255),
	sensor_type varchar(255),
	condition varchar(64),
	threshold double precision
);
CREATE TABLE "T_SEL_RULE" (
	rule_id serial PRIMARY KEY,
	rule_name varchar(255),
	rule_detail text
);

-- CPU telemetry
CREATE TABLE "T_CPU_Telemetry_Snapshot" (
	snapshot_id serial PRIMARY KEY,
	entity_id integer NOT NULL,
	name varchar(255),
	device_model varchar(255),
	asset_tag varchar(255),
	interval integer
);
CREATE TABLE "T_CPU_Telemetry_Snapshot_Rawdata" (
	snapshot_id integer NOT NULL REFERENCES "T_CPU_Telemetry_Snapshot" (snapshot_id) ON DELETE CASCADE,
	cpu_index integer,
	telemetry_name varchar(255),
	value text
);
CREATE TABLE "T_CPU_Telemetry_Measurement" (
	entity_id integer NOT NULL,
	snapshot_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL
);
CREATE INDEX "T_CPU_Telemetry_Measurement_entity_date" ON "T_CPU_Telemetry_Measurement" (entity_id, measurement_date);

-- SiAAS metering
CREATE TABLE "T_SIAAS_Component" (
	component_id serial PRIMARY KEY,
	identifier varchar(255) NOT NULL UNIQUE,
	create_time timestamp with time zone
);
CREATE TABLE "T_SIAAS_Metered_Telemetry" (
	component_id integer NOT NULL,
	feature_id varchar(255) NOT NULL,
	feature_count bigint,
	update_time timestamp with time zone,
	"interval" integer NOT NULL,
	UNIQUE (component_id, feature_id, "interval")
);

-- carbon and renewable energy
CREATE TABLE "T_Carbon_Emission_Factor" (
	cef_id serial PRIMARY KEY,
	entity_id integer NOT NULL,
	cef json,
	modification_date timestamp with time zone
);
CREATE TABLE "T_Renewable_Energy_Setting" (
	entity_id integer,
	high_cef_threshold double precision,
	low_cef_threshold double precision,
	high_renewable_ratio double precision,
	medium_renewable_ratio double precision,
	low_renewable_ratio double precision,
	modification_date timestamp with time zone
);

-- measurements: one table per family and resolution (DataLogicUtil.MeasurementTable, plus
-- T_Group_Power_24Hour); the value columns as the inserts name them
-- basic avg/min/max(+estimated)
CREATE TABLE "T_Power_Raw" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_Power_Raw_entity_date" ON "T_Power_Raw" (entity_id, measurement_date);
CREATE TABLE "T_Power_1Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_Power_1Hour_entity_date" ON "T_Power_1Hour" (entity_id, measurement_date);
CREATE TABLE "T_Power_24Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_Power_24Hour_entity_date" ON "T_Power_24Hour" (entity_id, measurement_date);
CREATE TABLE "T_CPU_Power_Raw" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_CPU_Power_Raw_entity_date" ON "T_CPU_Power_Raw" (entity_id, measurement_date);
CREATE TABLE "T_CPU_Power_1Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_CPU_Power_1Hour_entity_date" ON "T_CPU_Power_1Hour" (entity_id, measurement_date);
CREATE TABLE "T_CPU_Power_24Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_CPU_Power_24Hour_entity_date" ON "T_CPU_Power_24Hour" (entity_id, measurement_date);
CREATE TABLE "T_Memory_Power_Raw" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_Memory_Power_Raw_entity_date" ON "T_Memory_Power_Raw" (entity_id, measurement_date);
CREATE TABLE "T_Memory_Power_1Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_Memory_Power_1Hour_entity_date" ON "T_Memory_Power_1Hour" (entity_id, measurement_date);
CREATE TABLE "T_Memory_Power_24Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_Memory_Power_24Hour_entity_date" ON "T_Memory_Power_24Hour" (entity_id, measurement_date);
CREATE TABLE "T_MIC_Power_Raw" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_MIC_Power_Raw_entity_date" ON "T_MIC_Power_Raw" (entity_id, measurement_date);
CREATE TABLE "T_MIC_Power_1Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_MIC_Power_1Hour_entity_date" ON "T_MIC_Power_1Hour" (entity_id, measurement_date);
CREATE TABLE "T_MIC_Power_24Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_MIC_Power_24Hour_entity_date" ON "T_MIC_Power_24Hour" (entity_id, measurement_date);
CREATE TABLE "T_Thermal_Raw" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_Thermal_Raw_entity_date" ON "T_Thermal_Raw" (entity_id, measurement_date);
CREATE TABLE "T_Thermal_1Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_Thermal_1Hour_entity_date" ON "T_Thermal_1Hour" (entity_id, measurement_date);
CREATE TABLE "T_Thermal_24Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_Thermal_24Hour_entity_date" ON "T_Thermal_24Hour" (entity_id, measurement_date);
CREATE TABLE "T_Group_Thermal_Raw" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_Group_Thermal_Raw_entity_date" ON "T_Group_Thermal_Raw" (entity_id, measurement_date);
CREATE TABLE "T_Group_Thermal_1Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_Group_Thermal_1Hour_entity_date" ON "T_Group_Thermal_1Hour" (entity_id, measurement_date);
CREATE TABLE "T_Estimation_Raw" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_Estimation_Raw_entity_date" ON "T_Estimation_Raw" (entity_id, measurement_date);
CREATE TABLE "T_Estimation_1Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_Estimation_1Hour_entity_date" ON "T_Estimation_1Hour" (entity_id, measurement_date);
CREATE TABLE "T_Estimation_24Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_Estimation_24Hour_entity_date" ON "T_Estimation_24Hour" (entity_id, measurement_date);
CREATE TABLE "T_Group_Estimation_Raw" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_Group_Estimation_Raw_entity_date" ON "T_Group_Estimation_Raw" (entity_id, measurement_date);
CREATE TABLE "T_Group_Estimation_1Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_Group_Estimation_1Hour_entity_date" ON "T_Group_Estimation_1Hour" (entity_id, measurement_date);
CREATE TABLE "T_Group_Estimation_24Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_Group_Estimation_24Hour_entity_date" ON "T_Group_Estimation_24Hour" (entity_id, measurement_date);
CREATE TABLE "T_CPU_Util_Raw" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_CPU_Util_Raw_entity_date" ON "T_CPU_Util_Raw" (entity_id, measurement_date);
CREATE TABLE "T_CPU_Util_1Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_CPU_Util_1Hour_entity_date" ON "T_CPU_Util_1Hour" (entity_id, measurement_date);
CREATE TABLE "T_CPU_Util_24Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_CPU_Util_24Hour_entity_date" ON "T_CPU_Util_24Hour" (entity_id, measurement_date);
CREATE TABLE "T_VM_Power_Raw" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_VM_Power_Raw_entity_date" ON "T_VM_Power_Raw" (entity_id, measurement_date);
CREATE TABLE "T_VM_Power_1Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_VM_Power_1Hour_entity_date" ON "T_VM_Power_1Hour" (entity_id, measurement_date);
CREATE TABLE "T_VM_Power_24Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_VM_Power_24Hour_entity_date" ON "T_VM_Power_24Hour" (entity_id, measurement_date);
CREATE TABLE "T_VMGroup_Power_Raw" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_VMGroup_Power_Raw_entity_date" ON "T_VMGroup_Power_Raw" (entity_id, measurement_date);
CREATE TABLE "T_VMGroup_Power_1Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_VMGroup_Power_1Hour_entity_date" ON "T_VMGroup_Power_1Hour" (entity_id, measurement_date);
CREATE TABLE "T_HUMIDITY_Raw" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_HUMIDITY_Raw_entity_date" ON "T_HUMIDITY_Raw" (entity_id, measurement_date);
CREATE TABLE "T_HUMIDITY_1Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_HUMIDITY_1Hour_entity_date" ON "T_HUMIDITY_1Hour" (entity_id, measurement_date);
CREATE TABLE "T_HUMIDITY_24Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_HUMIDITY_24Hour_entity_date" ON "T_HUMIDITY_24Hour" (entity_id, measurement_date);
CREATE TABLE "T_GROUP_HUMIDITY_Raw" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_GROUP_HUMIDITY_Raw_entity_date" ON "T_GROUP_HUMIDITY_Raw" (entity_id, measurement_date);
CREATE TABLE "T_GROUP_HUMIDITY_1Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	avg_value integer,
	min_value integer,
	max_value integer,
	estimated_avg_value integer,
	measurement_freq integer
);
CREATE INDEX "T_GROUP_HUMIDITY_1Hour_entity_date" ON "T_GROUP_HUMIDITY_1Hour" (entity_id, measurement_date);

-- group power
CREATE TABLE "T_Group_Power_Raw" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	group_total_max integer,
	group_total_avg integer,
	estimated_group_total_avg integer,
	group_total_min integer,
	group_min_avg integer,
	group_max_avg integer,
	estimated_group_max_avg integer,
	group_derated_power integer,
	avg_value integer,
	estimated_avg_value integer,
	min_value integer,
	max_value integer,
	group_total_avg_cap integer,
	estimated_group_total_avg_cap integer,
	group_total_max_cap integer,
	group_max_avg_cap integer,
	estimated_group_max_avg_cap integer,
	measurement_freq integer
);
CREATE INDEX "T_Group_Power_Raw_entity_date" ON "T_Group_Power_Raw" (entity_id, measurement_date);
CREATE TABLE "T_Group_Power_1Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	group_total_max integer,
	group_total_avg integer,
	estimated_group_total_avg integer,
	group_total_min integer,
	group_min_avg integer,
	group_max_avg integer,
	estimated_group_max_avg integer,
	group_derated_power integer,
	avg_value integer,
	estimated_avg_value integer,
	min_value integer,
	max_value integer,
	group_total_avg_cap integer,
	estimated_group_total_avg_cap integer,
	group_total_max_cap integer,
	group_max_avg_cap integer,
	estimated_group_max_avg_cap integer,
	measurement_freq integer
);
CREATE INDEX "T_Group_Power_1Hour_entity_date" ON "T_Group_Power_1Hour" (entity_id, measurement_date);
CREATE TABLE "T_Group_Power_24Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	group_total_max integer,
	group_total_avg integer,
	estimated_group_total_avg integer,
	group_total_min integer,
	group_min_avg integer,
	group_max_avg integer,
	estimated_group_max_avg integer,
	group_derated_power integer,
	avg_value integer,
	estimated_avg_value integer,
	min_value integer,
	max_value integer,
	group_total_avg_cap integer,
	estimated_group_total_avg_cap integer,
	group_total_max_cap integer,
	group_max_avg_cap integer,
	estimated_group_max_avg_cap integer,
	measurement_freq integer
);
CREATE INDEX "T_Group_Power_24Hour_entity_date" ON "T_Group_Power_24Hour" (entity_id, measurement_date);

-- instantaneous power
CREATE TABLE "T_Ins_Power_Raw" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	ins_value integer,
	estimated_ins_value integer,
	avg_ins_value integer,
	ins_pdu_value integer,
	estimated_ins_pdu_value integer,
	max_ins_pdu_value integer,
	estimated_max_ins_pdu_value integer,
	measurement_freq integer
);
CREATE INDEX "T_Ins_Power_Raw_entity_date" ON "T_Ins_Power_Raw" (entity_id, measurement_date);
CREATE TABLE "T_Ins_Power_1Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	ins_value integer,
	estimated_ins_value integer,
	avg_ins_value integer,
	ins_pdu_value integer,
	estimated_ins_pdu_value integer,
	max_ins_pdu_value integer,
	estimated_max_ins_pdu_value integer,
	measurement_freq integer
);
CREATE INDEX "T_Ins_Power_1Hour_entity_date" ON "T_Ins_Power_1Hour" (entity_id, measurement_date);
CREATE TABLE "T_Ins_Power_24Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	ins_value integer,
	estimated_ins_value integer,
	avg_ins_value integer,
	ins_pdu_value integer,
	estimated_ins_pdu_value integer,
	max_ins_pdu_value integer,
	estimated_max_ins_pdu_value integer,
	measurement_freq integer
);
CREATE INDEX "T_Ins_Power_24Hour_entity_date" ON "T_Ins_Power_24Hour" (entity_id, measurement_date);
CREATE TABLE "T_Group_Ins_Power_Raw" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	ins_value integer,
	estimated_ins_value integer,
	avg_ins_value integer,
	ins_pdu_value integer,
	estimated_ins_pdu_value integer,
	max_ins_pdu_value integer,
	estimated_max_ins_pdu_value integer,
	measurement_freq integer
);
CREATE INDEX "T_Group_Ins_Power_Raw_entity_date" ON "T_Group_Ins_Power_Raw" (entity_id, measurement_date);
CREATE TABLE "T_Group_Ins_Power_1Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	ins_value integer,
	estimated_ins_value integer,
	avg_ins_value integer,
	ins_pdu_value integer,
	estimated_ins_pdu_value integer,
	max_ins_pdu_value integer,
	estimated_max_ins_pdu_value integer,
	measurement_freq integer
);
CREATE INDEX "T_Group_Ins_Power_1Hour_entity_date" ON "T_Group_Ins_Power_1Hour" (entity_id, measurement_date);
CREATE TABLE "T_Group_Ins_Power_24Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	ins_value integer,
	estimated_ins_value integer,
	avg_ins_value integer,
	ins_pdu_value integer,
	estimated_ins_pdu_value integer,
	max_ins_pdu_value integer,
	estimated_max_ins_pdu_value integer,
	measurement_freq integer
);
CREATE INDEX "T_Group_Ins_Power_24Hour_entity_date" ON "T_Group_Ins_Power_24Hour" (entity_id, measurement_date);

-- CUPS
CREATE TABLE "T_Cups_Raw" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	cpu_used integer,
	mem_used integer,
	disk_used integer,
	network_used integer,
	cups_val integer,
	estimated_cpuused integer,
	estimated_memused integer,
	estimated_diskused integer,
	measurement_freq integer
);
CREATE INDEX "T_Cups_Raw_entity_date" ON "T_Cups_Raw" (entity_id, measurement_date);
CREATE TABLE "T_Cups_1Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	cpu_used integer,
	mem_used integer,
	disk_used integer,
	network_used integer,
	cups_val integer,
	estimated_cpuused integer,
	estimated_memused integer,
	estimated_diskused integer,
	measurement_freq integer
);
CREATE INDEX "T_Cups_1Hour_entity_date" ON "T_Cups_1Hour" (entity_id, measurement_date);
CREATE TABLE "T_Cups_24Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	cpu_used integer,
	mem_used integer,
	disk_used integer,
	network_used integer,
	cups_val integer,
	estimated_cpuused integer,
	estimated_memused integer,
	estimated_diskused integer,
	measurement_freq integer
);
CREATE INDEX "T_Cups_24Hour_entity_date" ON "T_Cups_24Hour" (entity_id, measurement_date);

-- outlet thermal
CREATE TABLE "T_Outlet_Thermal_Raw" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	ins_temp_value integer,
	avg_temp_value integer,
	ins_airflow_value integer,
	avg_airflow_value integer,
	weightedavg_temp_value integer,
	measurement_freq integer
);
CREATE INDEX "T_Outlet_Thermal_Raw_entity_date" ON "T_Outlet_Thermal_Raw" (entity_id, measurement_date);
CREATE TABLE "T_Outlet_Thermal_1Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	ins_temp_value integer,
	avg_temp_value integer,
	ins_airflow_value integer,
	avg_airflow_value integer,
	weightedavg_temp_value integer,
	measurement_freq integer
);
CREATE INDEX "T_Outlet_Thermal_1Hour_entity_date" ON "T_Outlet_Thermal_1Hour" (entity_id, measurement_date);
CREATE TABLE "T_Outlet_Thermal_24Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	ins_temp_value integer,
	avg_temp_value integer,
	ins_airflow_value integer,
	avg_airflow_value integer,
	weightedavg_temp_value integer,
	measurement_freq integer
);
CREATE INDEX "T_Outlet_Thermal_24Hour_entity_date" ON "T_Outlet_Thermal_24Hour" (entity_id, measurement_date);
CREATE TABLE "T_Group_Outlet_Thermal_Raw" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	ins_temp_value integer,
	avg_temp_value integer,
	ins_airflow_value integer,
	avg_airflow_value integer,
	weightedavg_temp_value integer,
	measurement_freq integer
);
CREATE INDEX "T_Group_Outlet_Thermal_Raw_entity_date" ON "T_Group_Outlet_Thermal_Raw" (entity_id, measurement_date);
CREATE TABLE "T_Group_Outlet_Thermal_1Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	ins_temp_value integer,
	avg_temp_value integer,
	ins_airflow_value integer,
	avg_airflow_value integer,
	weightedavg_temp_value integer,
	measurement_freq integer
);
CREATE INDEX "T_Group_Outlet_Thermal_1Hour_entity_date" ON "T_Group_Outlet_Thermal_1Hour" (entity_id, measurement_date);

-- disk IO
CREATE TABLE "T_DISK_IO_Raw" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	disk_io bigint,
	avg_value bigint,
	min_value bigint,
	max_value bigint,
	estimated_avg_value bigint,
	measurement_freq integer
);
CREATE INDEX "T_DISK_IO_Raw_entity_date" ON "T_DISK_IO_Raw" (entity_id, measurement_date);
CREATE TABLE "T_DISK_IO_1Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	disk_io bigint,
	avg_value bigint,
	min_value bigint,
	max_value bigint,
	estimated_avg_value bigint,
	measurement_freq integer
);
CREATE INDEX "T_DISK_IO_1Hour_entity_date" ON "T_DISK_IO_1Hour" (entity_id, measurement_date);
CREATE TABLE "T_DISK_IO_24Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	disk_io bigint,
	avg_value bigint,
	min_value bigint,
	max_value bigint,
	estimated_avg_value bigint,
	measurement_freq integer
);
CREATE INDEX "T_DISK_IO_24Hour_entity_date" ON "T_DISK_IO_24Hour" (entity_id, measurement_date);

-- IT equipment power with energy/carbon
CREATE TABLE "T_IT_Equipment_Power_Raw" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	it_equipment_power integer,
	estimated_it_equipment_power integer,
	max_it_equipment_power integer,
	estimated_max_it_equipment_power integer,
	frequency integer,
	carbon_emission double precision,
	total_energy_watt_sec bigint,
	energy_watt_sec bigint,
	renewable_energy_watt_sec double precision,
	idle_carbon_emission double precision,
	non_idle_carbon_emission double precision,
	idle_energy_watt_sec double precision,
	non_idle_energy_watt_sec double precision,
	measurement_freq integer
);
CREATE INDEX "T_IT_Equipment_Power_Raw_entity_date" ON "T_IT_Equipment_Power_Raw" (entity_id, measurement_date);
CREATE TABLE "T_IT_Equipment_Power_1Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	it_equipment_power integer,
	estimated_it_equipment_power integer,
	max_it_equipment_power integer,
	estimated_max_it_equipment_power integer,
	frequency integer,
	carbon_emission double precision,
	total_energy_watt_sec bigint,
	energy_watt_sec bigint,
	renewable_energy_watt_sec double precision,
	idle_carbon_emission double precision,
	non_idle_carbon_emission double precision,
	idle_energy_watt_sec double precision,
	non_idle_energy_watt_sec double precision,
	measurement_freq integer
);
CREATE INDEX "T_IT_Equipment_Power_1Hour_entity_date" ON "T_IT_Equipment_Power_1Hour" (entity_id, measurement_date);
CREATE TABLE "T_IT_Equipment_Power_24Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	it_equipment_power integer,
	estimated_it_equipment_power integer,
	max_it_equipment_power integer,
	estimated_max_it_equipment_power integer,
	frequency integer,
	carbon_emission double precision,
	total_energy_watt_sec bigint,
	energy_watt_sec bigint,
	renewable_energy_watt_sec double precision,
	idle_carbon_emission double precision,
	non_idle_carbon_emission double precision,
	idle_energy_watt_sec double precision,
	non_idle_energy_watt_sec double precision,
	measurement_freq integer
);
CREATE INDEX "T_IT_Equipment_Power_24Hour_entity_date" ON "T_IT_Equipment_Power_24Hour" (entity_id, measurement_date);
CREATE TABLE "T_Group_IT_Equipment_Power_Raw" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	it_equipment_power integer,
	estimated_it_equipment_power integer,
	max_it_equipment_power integer,
	estimated_max_it_equipment_power integer,
	frequency integer,
	carbon_emission double precision,
	total_energy_watt_sec bigint,
	energy_watt_sec bigint,
	renewable_energy_watt_sec double precision,
	idle_carbon_emission double precision,
	non_idle_carbon_emission double precision,
	idle_energy_watt_sec double precision,
	non_idle_energy_watt_sec double precision,
	measurement_freq integer
);
CREATE INDEX "T_Group_IT_Equipment_Power_Raw_entity_date" ON "T_Group_IT_Equipment_Power_Raw" (entity_id, measurement_date);
CREATE TABLE "T_Group_IT_Equipment_Power_1Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	it_equipment_power integer,
	estimated_it_equipment_power integer,
	max_it_equipment_power integer,
	estimated_max_it_equipment_power integer,
	frequency integer,
	carbon_emission double precision,
	total_energy_watt_sec bigint,
	energy_watt_sec bigint,
	renewable_energy_watt_sec double precision,
	idle_carbon_emission double precision,
	non_idle_carbon_emission double precision,
	idle_energy_watt_sec double precision,
	non_idle_energy_watt_sec double precision,
	measurement_freq integer
);
CREATE INDEX "T_Group_IT_Equipment_Power_1Hour_entity_date" ON "T_Group_IT_Equipment_Power_1Hour" (entity_id, measurement_date);
CREATE TABLE "T_Group_IT_Equipment_Power_24Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	it_equipment_power integer,
	estimated_it_equipment_power integer,
	max_it_equipment_power integer,
	estimated_max_it_equipment_power integer,
	frequency integer,
	carbon_emission double precision,
	total_energy_watt_sec bigint,
	energy_watt_sec bigint,
	renewable_energy_watt_sec double precision,
	idle_carbon_emission double precision,
	non_idle_carbon_emission double precision,
	idle_energy_watt_sec double precision,
	non_idle_energy_watt_sec double precision,
	measurement_freq integer
);
CREATE INDEX "T_Group_IT_Equipment_Power_24Hour_entity_date" ON "T_Group_IT_Equipment_Power_24Hour" (entity_id, measurement_date);

-- device utilization
CREATE TABLE "T_Device_Utilization_1Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	average_util double precision,
	percentile_util double precision,
	measurement_freq integer
);
CREATE INDEX "T_Device_Utilization_1Hour_entity_date" ON "T_Device_Utilization_1Hour" (entity_id, measurement_date);
CREATE TABLE "T_Device_Utilization_24Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	average_util double precision,
	percentile_util double precision,
	measurement_freq integer
);
CREATE INDEX "T_Device_Utilization_24Hour_entity_date" ON "T_Device_Utilization_24Hour" (entity_id, measurement_date);

-- group device utilization
CREATE TABLE "T_Group_Device_Utilization_1Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	average_util double precision,
	percentile_util double precision,
	device_count integer,
	measurement_freq integer
);
CREATE INDEX "T_Group_Device_Utilization_1Hour_entity_date" ON "T_Group_Device_Utilization_1Hour" (entity_id, measurement_date);
CREATE TABLE "T_Group_Device_Utilization_24Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	average_util double precision,
	percentile_util double precision,
	device_count integer,
	measurement_freq integer
);
CREATE INDEX "T_Group_Device_Utilization_24Hour_entity_date" ON "T_Group_Device_Utilization_24Hour" (entity_id, measurement_date);

-- group device statistics
CREATE TABLE "T_Group_Device_Statistic_1Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	server_count integer,
	processor_count integer,
	chassis_count integer,
	network_device_count integer,
	storgae_deivce_count integer,
	ups_count integer,
	pdu_count integer,
	cdu_count integer,
	measurement_freq integer
);
CREATE INDEX "T_Group_Device_Statistic_1Hour_entity_date" ON "T_Group_Device_Statistic_1Hour" (entity_id, measurement_date);
CREATE TABLE "T_Group_Device_Statistic_24Hour" (
	measurement_id bigserial PRIMARY KEY,
	entity_id integer NOT NULL,
	measurement_date timestamp with time zone NOT NULL,
	server_count integer,
	processor_count integer,
	chassis_count integer,
	network_device_count integer,
	storgae_deivce_count integer,
	ups_count integer,
	pdu_count integer,
	cdu_count integer,
	measurement_freq integer
);
CREATE INDEX "T_Group_Device_Statistic_24Hour_entity_date" ON "T_Group_Device_Statistic_24Hour" (entity_id, measurement_date);

