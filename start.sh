#!/usr/bin/env bash
# The start: builds the app and launches its launcher activity (SplashActivity) as Android would, in
# Robolectric (the host here), with the stand-ins running. It prints each screen it reaches and reads
# commands from standard input (type "help"); pipe a file of commands to script a session.
set -euo pipefail
cd "$(dirname "$0")"
mvn -q -B -ntp test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt \
  -Dmdep.includeScope=test < /dev/null  # Maven would read the commands meant for the app
exec java -Drobolectric.usePreinstrumentedJars=false -Dmaven.repo.local="$HOME/.m2/repository" \
  -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" \
  org.junit.runner.JUnitCore com.meldavia.weather.StartApp
