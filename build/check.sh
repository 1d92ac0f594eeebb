#!/usr/bin/env bash
# Developer tool: compile-checks the given .java/.kt files against the tree into a temp dir and prints only
# their errors. Kotlin: all .kt files of src/main/java and stubs/java are compiled together (Java sources
# seen as sources). Java: javac with the tree as source path and the last build's classes (target/classes).
# Needs one `mvn -q generate-sources` first (R, class path). Usage: bash build/check.sh FILE...
set -u
root=$(cd "$(dirname "$0")/.." && pwd)
tmp=$(mktemp -d); trap 'rm -rf "$tmp"' EXIT
cp="$root/target/classes:$(cat "$root/target/cp-main.txt")"
mkdir -p "$tmp/r"
(cd "$root/target/gen/app" && find . -name R.java -o -path './com/garrivik/milestone/glide/*' -type f | xargs -r cp --parents -t "$tmp/r")
java=(); kt=()
cd "$root"
for f in "$@"; do f=$(realpath --relative-to="$root" "$f"); case "$f" in *.kt) kt+=("$f");; *.java) java+=("$f");; esac; done
if [ ${#kt[@]} -gt 0 ]; then
  java -Xmx6g -cp "$(cat /tmp/kc/cp.txt)" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -nowarn \
    -jvm-target 17 -api-version 2.0 -language-version 2.0 -Xnullability-annotations=@android.annotation:warn \
    -cp "$cp" -d "$tmp/k" "$root/src/main/java" "$root/stubs/java" "$tmp/r" 2>&1 \
    | grep -F -A3 -f <(printf '%s:\n' "${kt[@]}") | head -300
fi
if [ ${#java[@]} -gt 0 ]; then
  javac -nowarn -proc:none -Xmaxerrs 2000 -XDshould-stop.ifError=FLOW -encoding UTF-8 -implicit:none -d "$tmp/j" -cp "$cp" \
    -sourcepath "$root/src/main/java:$root/stubs/java:$tmp/r" "${java[@]}" 2>&1 \
    | grep -A2 -F -f <(printf '%s\n' "${java[@]}") | head -300
fi
