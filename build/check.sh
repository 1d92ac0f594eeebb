#!/usr/bin/env bash
# Developer tool: compile-checks the given .java/.kt files against the tree (src/main/java, stubs/java, R and
# the classes of the last build in target/) into a temp dir; prints only the errors of the given files.
# Needs one `mvn -q compile` (or generate-sources) run first. Usage: bash build/check.sh FILE...
set -u
root=$(cd "$(dirname "$0")/.." && pwd)
tmp=$(mktemp -d); trap 'rm -rf "$tmp"' EXIT
cp="$root/target/classes:$(cat "$root/target/cp-main.txt")"
mkdir -p "$tmp/r"
(cd "$root/target/gen/app" && find . -name R.java -o -path './com/garrivik/milestone/glide/*' | cpio -pdm "$tmp/r" 2>/dev/null)
java=(); kt=()
for f in "$@"; do f=$(realpath "$f"); case "$f" in *.kt) kt+=("$f");; *.java) java+=("$f");; esac; done
if [ ${#kt[@]} -gt 0 ]; then
  java -cp "$(cat /tmp/kc/cp.txt 2>/dev/null || true)" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -nowarn \
    -jvm-target 17 -cp "$cp" -Xjava-source-roots="$root/src/main/java,$root/stubs/java,$tmp/r" -d "$tmp/k" "${kt[@]}" 2>&1 \
    | grep -E "^(e: |error:)|\.kt:[0-9]+:[0-9]+: error" | head -200
fi
if [ ${#java[@]} -gt 0 ]; then
  javac -nowarn -proc:none -Xmaxerrs 2000 -encoding UTF-8 -implicit:none -d "$tmp/j" -cp "$tmp/k:$cp" \
    -sourcepath "$root/src/main/java:$root/stubs/java:$tmp/r" "${java[@]}" 2>&1 \
    | grep -A2 -F -f <(printf '%s\n' "${java[@]}") | head -300
fi
