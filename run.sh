#!/bin/sh
# Builds the MIDlet suite and starts it in MicroEmulator on a 240x400 touch device, with the
# stand-in for the game's web server (stubs/server) running beside it as the emulator's HTTP proxy.
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests package
EMU=$(mvn -q dependency:build-classpath -Dmdep.outputFile=/dev/stdout -Dmdep.includeArtifactIds=microemulator)
# The stand-in picks a free local port and prints it first; its log of requests is target/server.log.
java stubs/server/StubServer.java > target/server.log 2>&1 &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
trap 'exit 130' INT TERM
until PORT=$(sed -n 's/^listening on localhost://p' target/server.log) && [ -n "$PORT" ]; do
  kill -0 $SERVER || { cat target/server.log; exit 1; }
  sleep 0.2
done
java $JAVA_OPTS -Dhttp.proxyHost=localhost -Dhttp.proxyPort="$PORT" -cp "$EMU" org.microemu.app.Main --resizableDevice 240 400 target/program-1.0.jar
