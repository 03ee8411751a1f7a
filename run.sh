#!/bin/sh
# Builds the MIDlet suite and starts it in MicroEmulator on a 240x400 touch device.
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests package
EMU=$(mvn -q dependency:build-classpath -Dmdep.outputFile=/dev/stdout -Dmdep.includeArtifactIds=microemulator)
exec java $JAVA_OPTS -cp "$EMU" org.microemu.app.Main --resizableDevice 240 400 target/program-1.0.jar
