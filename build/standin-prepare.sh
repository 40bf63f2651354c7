#!/usr/bin/env bash
# Stand-in server wiring (run by antrun before the tests compile): maps every *.example / *.torrilor.net
# host named in the code or the seed to 127.0.0.1 in target/standin/hosts (the test JVM reads it through
# -Djdk.net.hosts.file), and makes a key pair for those names with keytool: target/standin/server.p12
# (the server's key) and target/standin/trust.p12 (its certificate, the test JVM's trust store).
set -euo pipefail
cd "$(dirname "$0")/.."
D=target/standin
mkdir -p "$D"
HOSTS=$( (grep -rhoE 'https?://[A-Za-z0-9.-]+' src/main/java stubs/java stubs/server/seed.json 2>/dev/null || true) \
  | sed -E 's#^https?://##' | tr 'A-Z' 'a-z' | grep -E '(\.example|(^|\.)torrilor\.net)$' | sort -u)
{ echo "127.0.0.1 localhost $(cat /proc/sys/kernel/hostname)"; for h in $HOSTS; do echo "127.0.0.1 $h"; done; } > "$D/hosts.tmp"
if [ -f "$D/trust.p12" ] && cmp -s "$D/hosts.tmp" "$D/hosts"; then rm "$D/hosts.tmp"; exit 0; fi
mv "$D/hosts.tmp" "$D/hosts"
SAN="dns:localhost,ip:127.0.0.1$(for h in $HOSTS; do printf ',dns:%s' "$h"; done)"
rm -f "$D/server.p12" "$D/trust.p12" "$D/server.cer"
keytool -genkeypair -noprompt -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=stand-in server" \
  -ext "SAN=$SAN" -keystore "$D/server.p12" -storetype PKCS12 -storepass standin -keypass standin >/dev/null 2>&1
keytool -exportcert -rfc -alias standin -keystore "$D/server.p12" -storepass standin -file "$D/server.cer" >/dev/null 2>&1
keytool -importcert -noprompt -alias standin -file "$D/server.cer" -keystore "$D/trust.p12" -storetype PKCS12 \
  -storepass standin >/dev/null 2>&1
