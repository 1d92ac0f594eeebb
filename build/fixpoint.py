#!/usr/bin/env python3
"""Developer tool: finds the largest set of first-commit files that compile together and rewrites
not-built.txt with the others and their first error. Run after `mvn -q generate-sources` (it takes R and
the class path from target/). Usage: python3 build/fixpoint.py [--keep]  (--keep: only report)."""
import os, re, shutil, subprocess, sys, tempfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
KOTLIN_ARGS = os.environ.get('KOTLIN_ARGS', '-api-version 2.0 -language-version 2.0 -Xnullability-annotations=@android.annotation:warn').split()
KC_POM = ('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>x</groupId>'
          '<artifactId>kc</artifactId><version>1</version><dependencies><dependency><groupId>org.jetbrains.kotlin</groupId>'
          '<artifactId>kotlin-compiler-embeddable</artifactId><version>2.2.10</version></dependency></dependencies></project>')
if not os.path.exists('/tmp/kc/cp.txt'):  # the Kotlin compiler's class path, also used by build/check.sh
    os.makedirs('/tmp/kc', exist_ok=True)
    open('/tmp/kc/pom.xml', 'w').write(KC_POM)
    subprocess.run(['mvn', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=/tmp/kc/cp.txt'], cwd='/tmp/kc', check=True)
KC = open('/tmp/kc/cp.txt').read().strip()


def sources():
    out = []
    for base in ('src/main/java', 'stubs/java'):
        for d, _, fs in os.walk(os.path.join(ROOT, base)):
            for f in fs:
                if f.endswith(('.java', '.kt')):
                    out.append(os.path.relpath(os.path.join(d, f), ROOT))
    return sorted(out)


def generated():
    """R classes and Glide's generated classes that Prep put in target/gen/app."""
    res = []
    for d, _, fs in os.walk(os.path.join(T, 'gen/app')):
        for f in fs:
            p = os.path.join(d, f)
            rel = os.path.relpath(p, os.path.join(T, 'gen/app'))
            if f == 'R.java' or rel.startswith('com/garrivik/milestone/glide/Glide') or 'GeneratedAppGlideModule' in f or 'GeneratedRequestManagerFactory' in f:
                if not os.path.exists(os.path.join(ROOT, 'src/main/java', rel)):
                    res.append(p)
    return res


def rel(f):
    return f[len('src/main/java/'):] if f.startswith('src/main/java/') else f[len('stubs/java/'):]


def stage(files, gen, work):
    src = os.path.join(work, 'src')
    shutil.rmtree(src, ignore_errors=True)
    for f in files:
        dst = os.path.join(src, rel(f))
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        shutil.copy(os.path.join(ROOT, f), dst)
    for g in gen:
        dst = os.path.join(src, os.path.relpath(g, os.path.join(T, 'gen/app')))
        os.makedirs(os.path.dirname(dst), exist_ok=True)
        shutil.copy(g, dst)
    return src


def back(path, src):
    rel = os.path.relpath(path, src)
    for base in ('src/main/java/', 'stubs/java/'):
        if os.path.exists(os.path.join(ROOT, base + rel)):
            return base + rel
    return None


def main():
    cp = os.path.join(T, 'classes') + ':' + open(os.path.join(T, 'cp-main.txt')).read().strip()
    allf = sources()
    manual = {}
    nb = os.path.join(ROOT, 'not-built.txt')
    keep_reasons = {}
    if os.path.exists(nb):
        for l in open(nb):
            if l.strip() and not l.startswith('#'):
                p, _, r = l.rstrip('\n').partition('\t')
                keep_reasons[p] = r
                if not r.startswith('does not compile yet'):
                    manual[p] = r
    gen = generated()
    out = {}
    work = tempfile.mkdtemp(prefix='fp')
    while True:
        files = [f for f in allf if f not in manual and f not in out]
        src = stage(files, gen, work)
        kout = os.path.join(work, 'k')
        shutil.rmtree(kout, ignore_errors=True)
        kts = [f for f in files if f.endswith('.kt')]
        bad = {}
        if kts:
            r = subprocess.run(['java', '-Xmx8g', '-cp', KC, 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler', '-no-stdlib', '-no-reflect',
                                '-jvm-target', '17', '-nowarn'] + KOTLIN_ARGS + ['-cp', cp, '-d', kout, src], capture_output=True, text=True)
            open(os.path.join(T, 'kotlin.log'), 'w').write(r.stdout + r.stderr)
            for line in (r.stdout + r.stderr).splitlines():
                m = re.match(r'(?:e: )?(?:file://)?(/\S+?\.(?:kt|java)):(\d+):(\d+):? (?:error: )?(.*)', line)
                if m and ('error' in line or line.startswith('e:')):
                    f = back(m.group(1), src)
                    if f and f not in bad:
                        bad[f] = m.group(4)[:150]
            m = re.search(r'File being compiled: (\S+)', r.stdout + r.stderr)
            if m and not bad:
                cause = re.search(r'Caused by: (.*)', r.stdout + r.stderr)
                bad[back(m.group(1), src)] = 'Kotlin backend: ' + (cause.group(1) if cause else 'internal error')[:140]
            if r.returncode != 0 and not bad:
                print((r.stdout + r.stderr)[:6000]); sys.exit(1)
        if not bad:
            javas = [os.path.join(src, rel(f)) for f in files if f.endswith('.java')]
            javas += [os.path.join(src, os.path.relpath(g, os.path.join(T, 'gen/app'))) for g in gen]
            jout = os.path.join(work, 'j')
            shutil.rmtree(jout, ignore_errors=True)
            os.makedirs(jout)
            argf = os.path.join(work, 'args')
            open(argf, 'w').write('\n'.join(javas))
            r = subprocess.run(['javac', '-J-Xmx8g', '-nowarn', '-proc:none', '-Xmaxerrs', '100000', '-XDshould-stop.ifError=FLOW', '-encoding', 'UTF-8',
                                '-d', jout, '-cp', kout + ':' + cp, '@' + argf], capture_output=True, text=True)
            lines = r.stderr.splitlines()
            for i, line in enumerate(lines):
                m = re.match(r'(/\S+\.java):(\d+): error: (.*)', line)
                if m:
                    f = back(m.group(1), src)
                    msg = m.group(3)
                    if msg.startswith('cannot find symbol') and i + 3 < len(lines):
                        msg += ' ' + lines[i + 3].strip() + ' ' + (lines[i + 4].strip() if lines[i + 4].strip().startswith('location') else '')
                    if f and f not in bad:
                        bad[f] = msg[:200]
            if r.returncode != 0 and not bad:
                print(r.stderr[-3000:]); sys.exit(1)
        print(f'round: {len(files)} files, {len(bad)} with errors', flush=True)
        with open(os.path.join(T, 'fixpoint-rounds.txt'), 'a' if out else 'w') as log:
            for f, m in sorted(bad.items()):
                log.write(f'{len(files)}\t{f}\t{m}\n')
        if not bad:
            break
        out.update(bad)
    lines = ['# First-commit files that are not built yet, with the reason (tab-separated). build/Prep.java leaves these out.']
    for p in sorted(set(manual) | set(out)):
        r = manual.get(p) or ('does not compile yet: ' + out[p])
        lines.append(f'{p}\t{r}')
    print(f'built {len(allf) - len(manual) - len(out)} of {len(allf)}; out: {len(manual) + len(out)}')
    if os.path.isdir('/tmp/team'):
        shutil.copy(os.path.join(T, 'fixpoint-rounds.txt'), '/tmp/team/errors.txt')
    if '--keep' not in sys.argv:
        open(nb, 'w').write('\n'.join(lines) + '\n')
    shutil.rmtree(work, ignore_errors=True)


if __name__ == '__main__':
    main()
