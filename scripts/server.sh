#!/usr/bin/env bash
# The server in its OSGi framework: Apache Felix's own main with conf/config.properties, which starts
# the server bundle (002_intel's jar, activator core/CoreActivator) and installs the plug-in bundles of
# bin/plugins; -Dcom.intel.dcm.configfile points the core at conf/user.config.xml. Those paths are in
# the server's root, the built resources 002_intel/target/classes (with the shipped conf/ and
# bin/plugins/ssoConfig; exports go to its data_files/), where the framework runs. Logs go to logs/
# at the project's root.
# The first start writes conf/user.config.xml and conf/superUser.config.xml: the plain settings of a
# local run (database 127.0.0.1:6443, RMI without authentication, no SNMP trap listener), then the
# root key, the database password key and the encrypted password by the installer's own Security
# tool. The local database's superuser is the same dcmdba, so the super-user file takes the same key
# and encrypted password under its own names. Beside them it writes the command-line client's
# conf/console.config.xml (database dcm_console) with its own database password key.
# Usage: scripts/server.sh start|stop|status (after mvn -B -q package -DskipTests and scripts/db.sh start)
# DCM_DB_PASSWORD overrides the local development password, as for scripts/db.sh.
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$PWD
SERVER_ROOT=$ROOT/002_intel/target/classes
SERVER_JAR=$ROOT/002_intel/target/002_intel-1.0-SNAPSHOT.jar
CP="$SERVER_JAR:$ROOT/002_intel/target/lib/*"
TOOL_CP="005_intel/target/005_intel-1.0-SNAPSHOT.jar:001_com/target/001_com-1.0-SNAPSHOT.jar:stubs/target/stubs-1.0-SNAPSHOT.jar:$CP"
CONF=$SERVER_ROOT/conf/user.config.xml
SUPER_CONF=$SERVER_ROOT/conf/superUser.config.xml
CONSOLE_CONF=$SERVER_ROOT/conf/console.config.xml
PIDFILE=$ROOT/logs/server.pid
LOG=$ROOT/logs/DatacenterManager.log
PASSWORD=${DCM_DB_PASSWORD:-dcmdba-local}

properties() { # file, then key=value pairs
	local file=$1; shift
	{
		echo '<?xml version="1.0" encoding="UTF-8" standalone="no"?>'
		echo '<!DOCTYPE properties SYSTEM "http://java.sun.com/dtd/properties.dtd">'
		echo '<properties>'
		for kv in "$@"; do echo "<entry key=\"${kv%%=*}\">${kv#*=}</entry>"; done
		echo '</properties>'
	} > "$file"
}

entry() { # file, key
	sed -n "s|.*<entry key=\"$2\">\(.*\)</entry>.*|\1|p" "$1"
}

security() { # file, then the tool's arguments
	local file=$1 out; shift
	out=$(java -cp "$TOOL_CP" com.intel.dcm.install.Security -file "$file" "$@" 2>&1)
	echo "Security $1 $2: $out"
	case "$out" in *successfully*) ;; *) rm -f "$file"; exit 1 ;; esac
}

write_conf() {
	properties "$CONF" DB_SERVER_NAME=127.0.0.1 DB_SERVER_PORT=6443 DB_DATABASE_NAME=dcm \
		DB_USER_NAME=dcmdba LOG_FILES_DIR="$ROOT/logs" RMI_AUTHENTICATION=false SNMP_TRAP_LISTENING=false
	security "$CONF" -create rootkey
	security "$CONF" -create dbpasswdkey
	security "$CONF" -write dbpasswd "$PASSWORD"
	properties "$SUPER_CONF" DB_SUPER_USER_NAME=dcmdba \
		DB_SUPER_USER_PASSWD_KEY="$(entry "$CONF" DB_USER_PASSWD_KEY)" \
		DB_SUPER_USER_PASSWD="$(entry "$CONF" DB_USER_PASSWD)"
}

write_console_conf() { # the command-line client's settings: the dcm_console database, RMI as above
	properties "$CONSOLE_CONF" DB_SERVER_NAME=127.0.0.1 DB_SERVER_PORT=6443 DB_DATABASE_NAME=dcm_console \
		DB_USER_NAME=dcmdba LOG_FILES_DIR="$ROOT/logs" RMI_AUTHENTICATION=false
	security "$CONSOLE_CONF" -create dbpasswdkey
	security "$CONSOLE_CONF" -write dbpasswd "$PASSWORD"
}

running() {
	[ -f "$PIDFILE" ] && kill -0 "$(cat "$PIDFILE")" 2>/dev/null
}

case "${1:-}" in
start)
	[ -f "$SERVER_JAR" ] || { echo "build first: mvn -B -q package -DskipTests" >&2; exit 1; }
	running && { echo "server already running (pid $(cat "$PIDFILE"))"; exit 0; }
	mkdir -p logs "$SERVER_ROOT/bin/plugins" "$SERVER_ROOT/data_files"
	[ -f "$CONF" ] || write_conf
	[ -f "$CONSOLE_CONF" ] || write_console_conf
	seen=0; [ -f "$LOG" ] && seen=$(wc -l < "$LOG")
	(cd "$SERVER_ROOT" && exec nohup java -Dfelix.config.properties=file:conf/config.properties \
		-Dcom.intel.dcm.configfile="$CONF" -cp "$CP" org.apache.felix.main.Main) > logs/server.out 2>&1 < /dev/null &
	echo $! > "$PIDFILE"
	for _ in $(seq 120); do
		# the log rolls over at its size limit: then it is read from its start
		[ -f "$LOG" ] && [ "$(wc -l < "$LOG")" -lt "$seen" ] && seen=0
		if tail -n +$((seen + 1)) "$LOG" 2>/dev/null | grep "Init completed successfuly" > /dev/null; then
			echo "server started (pid $(cat "$PIDFILE")): Init completed successfuly"
			exit 0
		fi
		# after a failed start the activator stops the framework and exits the VM from within its
		# stop, where the exit waits on the framework's shutdown hook, which waits on that stop
		if tail -n +$((seen + 1)) "$LOG" 2>/dev/null | grep "Core Bundle stopped!" > /dev/null; then
			kill -9 "$(cat "$PIDFILE")" 2>/dev/null || true
			rm -f "$PIDFILE"
		fi
		running || { echo "server ended; see logs/server.out and logs/DatacenterManager.log" >&2; exit 1; }
		sleep 1
	done
	echo "server not initialised after 120 s; see logs/" >&2
	exit 1
	;;
stop)
	# the framework's shutdown hook stops the server bundle, whose activator closes the core
	if running; then
		kill "$(cat "$PIDFILE")"
		for _ in $(seq 60); do running || break; sleep 1; done
		running && { echo "server still running (pid $(cat "$PIDFILE"))" >&2; exit 1; }
		echo "server stopped"
	fi
	rm -f "$PIDFILE"
	;;
status)
	if running; then echo "server running (pid $(cat "$PIDFILE"))"; else echo "server not running"; exit 3; fi
	;;
*)
	echo "usage: $0 start|stop|status" >&2
	exit 2
	;;
esac
