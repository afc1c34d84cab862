#!/usr/bin/env bash
# Readies this machine for the service and its tests; safe to run again. Installs Debian's
# mariadb-server where it is missing, starts it, creates the database and user that
# conf/applicationContext.xml names, loads conf/schema.sql, and starts the stand-in of stubs/ on
# 127.0.0.1:8080 in the background (its output goes to /tmp/standin.log).
set -e
cd "$(dirname "$0")/.."
if [ ! -x /usr/sbin/mariadbd ]; then
	apt-get update -qq
	DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
	service mariadb start </dev/null >/dev/null
fi
mariadb <<'SQL'
CREATE DATABASE IF NOT EXISTS gps CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'gps'@'localhost' IDENTIFIED BY 'gps';
CREATE USER IF NOT EXISTS 'gps'@'127.0.0.1' IDENTIFIED BY 'gps';
GRANT ALL ON gps.* TO 'gps'@'localhost', 'gps'@'127.0.0.1';
SQL
mariadb gps <conf/schema.sql
up() { (exec 3<>/dev/tcp/127.0.0.1/8080) 2>/dev/null; }
if ! up; then
	setsid nohup java stubs/StandIn.java </dev/null >/tmp/standin.log 2>&1 &
	for i in $(seq 60); do up && break; sleep 0.5; done
	up || { cat /tmp/standin.log; exit 1; }
fi
