#!/usr/bin/env bash
# campus-server.sh PORT TRUSTSTORE: runs the campus server stand-in (stubs/server) on 127.0.0.1:PORT.
# campus-server.sh --wait PORT TRUSTSTORE: waits until it listens and has written its trust store.
set -u
cd "$(dirname "$0")/.."
if [ "$1" = --wait ]; then
  for _ in $(seq 300); do
    [ -s "$3" ] && (exec 3<>"/dev/tcp/127.0.0.1/$2") 2>/dev/null && exit 0
    sleep 0.2
  done
  echo "campus server did not start on port $2" >&2
  exit 1
fi
exec java stubs/server/CampusServer.java "$1" "$2"
