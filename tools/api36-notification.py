#!/usr/bin/env python3
"""API 36's android.app.Notification for the compilers only.

TicketLiveUpdateService builds its live updates with Notification.ProgressStyle (API 36, behind
SDK_INT >= 36). android-all 15 has no such class, and android-all 16's class files are Java 21,
which javac 17 cannot read. This copies android/app/Notification*.class out of android-all 16 as
Java 17 class files (only the class-file version differs) into the classes directory, which comes
first on both compilers' class path; once the app is compiled they are removed again, so tests and
the jar see only the SDK's own classes.

Usage: api36-notification.py <android-all-16 jar> <classes dir>
       api36-notification.py --remove <classes dir>
"""
import glob, os, struct, sys, zipfile

JAVA_17 = 61


def copy(jar, classes):
    count = 0
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            base = name[len('android/app/'):]
            if name.startswith('android/app/Notification') and name.endswith('.class') and '/' not in base:
                data = bytearray(z.read(name))
                data[6:8] = struct.pack('>H', JAVA_17)
                out = os.path.join(classes, name)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                with open(out, 'wb') as f:
                    f.write(data)
                count += 1
    print('api36-notification: %d classes of android.app.Notification (API 36) for compiling' % count)


def remove(classes):
    for path in glob.glob(os.path.join(classes, 'android/app/Notification*.class')):
        os.remove(path)
    for d in ('android/app', 'android'):
        try:
            os.rmdir(os.path.join(classes, d))
        except OSError:
            pass


if sys.argv[1] == '--remove':
    remove(sys.argv[2])
else:
    copy(sys.argv[1], sys.argv[2])
