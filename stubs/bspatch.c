/*
 * Stand-in for the native bspatch library, which can't be had here. It implements BsPatch.b by
 * handing on to Debian's bspatch program (package bsdiff) and returns its exit status.
 */
#include <jni.h>
#include <stdlib.h>
#include <sys/wait.h>
#include <unistd.h>

JNIEXPORT jint JNICALL Java_com_umeng_common_zip_BsPatch_b(JNIEnv *env, jclass cls, jstring oldPath, jstring newPath, jstring patchPath)
{
	const char *o = (*env)->GetStringUTFChars(env, oldPath, NULL);
	const char *n = (*env)->GetStringUTFChars(env, newPath, NULL);
	const char *p = (*env)->GetStringUTFChars(env, patchPath, NULL);
	int status = -1;
	pid_t pid = fork();
	if (pid == 0) {
		execlp("bspatch", "bspatch", o, n, p, (char *) NULL);
		_exit(127);
	}
	if (pid > 0 && waitpid(pid, &status, 0) == pid) {
		status = WIFEXITED(status) ? WEXITSTATUS(status) : -1;
	}
	(*env)->ReleaseStringUTFChars(env, oldPath, o);
	(*env)->ReleaseStringUTFChars(env, newPath, n);
	(*env)->ReleaseStringUTFChars(env, patchPath, p);
	return status;
}
