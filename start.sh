#!/usr/bin/env bash
# The start: builds, then runs main under Robolectric with the stand-in servers (see README.md).
# Settings go through as Java system properties, e.g. ./start.sh -Dwalk2gps.taps="MenuIcon;Where am I"
set -e
cd "$(dirname "$0")"
mvn -q -B process-test-classes dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test
java -Drobolectric.usePreinstrumentedJars=false "$@" \
  -cp "target/test-classes:target/classes:target/monitor/classes.jar:$(cat target/cp.txt)" b4a.takethis.walk2gps.Start
