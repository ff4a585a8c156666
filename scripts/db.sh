#!/usr/bin/env bash
# Local PostgreSQL 15 for development, tests and CI: a cluster in .pgdata/ listening on
# 127.0.0.1:6443, whose superuser is dcmdba with a password (initdb is run with a password file, as
# the installer's install/PgInitUtil runs it), and the databases dcm and dcm_console loaded from the
# shipped schemas with the installer's install/ExecuteSQL. PgInitUtil itself is not used: it reads
# the password encrypted from conf/user.config.xml, which is not in the tree.
# Usage: scripts/db.sh start|stop|status
# DCM_DB_PASSWORD overrides the local development password (the tests read the same variable).
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$PWD
PGBIN=${PGBIN:-/usr/lib/postgresql/15/bin}
DATA=$ROOT/.pgdata
PORT=6443
USER_NAME=dcmdba
PASSWORD=${DCM_DB_PASSWORD:-dcmdba-local}
TOOLS=$ROOT/target/dbtools

# initdb refuses to run as root: the cluster then belongs to the postgres user
as_owner() {
	if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi
}

execute_sql() { # database, file
	local out
	out=$(java -cp "$TOOLS:$PGJAR" com.intel.dcm.install.ExecuteSQL 127.0.0.1 "$PORT" "$1" "$USER_NAME" "$PASSWORD" "$2" 2>&1)
	echo "$1 <- ${2#$ROOT/}: ${out%%$'\n'*}"
	[ "${out%%$'\n'*}" = Success ] || { echo "$out" >&2; exit 1; }
}

load_schemas() {
	local ver
	ver=$(sed -n 's|.*<artifactId>postgresql</artifactId><version>\([^<]*\)</version>.*|\1|p' pom.xml)
	PGJAR=$HOME/.m2/repository/org/postgresql/postgresql/$ver/postgresql-$ver.jar
	[ -f "$PGJAR" ] || mvn -B -q dependency:get -Dartifact="org.postgresql:postgresql:$ver"
	mkdir -p "$TOOLS"
	javac -d "$TOOLS" 006_intel/src/main/java/com/intel/dcm/install/ExecuteSQL.java
	for db in dcm dcm_console; do
		"$PGBIN/psql" -X -q -h 127.0.0.1 -p "$PORT" -U "$USER_NAME" -d postgres -c "CREATE DATABASE $db"
	done
	execute_sql dcm "$ROOT/002_intel/src/main/resources/sql/dcm.sql"
	execute_sql dcm_console "$ROOT/005_intel/src/main/resources/sql/dcm_console.sql"
}

case "${1:-}" in
start)
	fresh=false
	if [ ! -f "$DATA/PG_VERSION" ]; then
		mkdir -p "$DATA"
		[ "$(id -u)" = 0 ] && chown postgres: "$DATA"
		pwfile=$(mktemp)
		printf '%s\n' "$PASSWORD" > "$pwfile"
		[ "$(id -u)" = 0 ] && chown postgres: "$pwfile"
		as_owner "$PGBIN/initdb" -D "$DATA" -U "$USER_NAME" --pwfile="$pwfile" -A scram-sha-256 -E UTF8 --locale=C >/dev/null
		rm -f "$pwfile"
		fresh=true
	fi
	if ! as_owner "$PGBIN/pg_ctl" -D "$DATA" status >/dev/null; then
		as_owner "$PGBIN/pg_ctl" -D "$DATA" -l "$DATA/server.log" -w \
			-o "-p $PORT -c listen_addresses=127.0.0.1 -c max_connections=300 -k $DATA" start >/dev/null
	fi
	export PGPASSWORD=$PASSWORD
	if $fresh; then load_schemas; fi
	echo "PostgreSQL on 127.0.0.1:$PORT, user $USER_NAME, databases dcm and dcm_console (data in .pgdata)"
	;;
stop)
	if [ -f "$DATA/PG_VERSION" ] && as_owner "$PGBIN/pg_ctl" -D "$DATA" status >/dev/null; then
		as_owner "$PGBIN/pg_ctl" -D "$DATA" -w stop >/dev/null
		echo "PostgreSQL in .pgdata stopped"
	fi
	;;
status)
	as_owner "$PGBIN/pg_ctl" -D "$DATA" status
	;;
*)
	echo "usage: $0 start|stop|status" >&2
	exit 2
	;;
esac
