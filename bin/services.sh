#!/usr/bin/env bash
# Starts what the service and its tests need on this machine, from the project root:
# Redis with the password of src/main/resources/redis.properties, the MariaDB schema,
# an ActiveMQ broker (tcp://127.0.0.1:61616) and the sequence stand-in (stubs/).
set -eu
cd "$(dirname "$0")/.."
up() { bash -c "</dev/tcp/127.0.0.1/$1" 2>/dev/null; }
wait_up() { for _ in $(seq 1 60); do up "$1" && return 0; sleep 1; done; echo "port $1 did not open" >&2; return 1; }
mkdir -p target logs

# Redis: the project's Redis has a password (redis.auth)
pass=$(sed -n 's/^redis.auth=//p' src/main/resources/redis.properties)
up 6379 || redis-server --daemonize yes --bind 127.0.0.1 -::1 --port 6379 --save "" --appendonly no
wait_up 6379
# answers without the password: set it
redis-cli ping | grep -q PONG && redis-cli config set requirepass "$pass"

# MariaDB: database, user, tables and procedures
up 3306 || start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd
wait_up 3306
mariadb -uroot < sql/savedb.sql

# ActiveMQ broker from Maven Central's activemq-all
jar=target/broker/activemq-all-5.16.7.jar
[ -f "$jar" ] || mvn -q -B dependency:copy -Dartifact=org.apache.activemq:activemq-all:5.16.7 -DoutputDirectory=target/broker
up 61616 || { nohup java -cp "$jar" org.apache.activemq.console.Main start \
  "broker:(tcp://127.0.0.1:61616)?persistent=false&useJmx=false" > logs/broker.log 2>&1 & }
wait_up 61616

# the sequence stand-in (config/sn.properties points at it)
up 8090 || { nohup java stubs/SequenceServer.java 8090 > logs/sequence.log 2>&1 & }
wait_up 8090
