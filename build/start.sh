#!/usr/bin/env bash
# Starts the app under Robolectric as Android's launcher does (see README): bash build/start.sh [activity class [key=value,...]]
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q test-compile
mvn -B -q surefire:test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  -Dstart.activity="${1:-}" -Dstart.extras="${2:-}" -DtrimStackTrace=true
