/*
 * Stand-in for the maker's native test library (liblibEASPAirExtension.so), which can't be had:
 * only runEntryPoint, the one native method that libEASPAirExtension calls. It creates
 * externalDirPath when missing and returns 0 when filesDirPath is an existing directory, 1 when not.
 */
#include <jni.h>
#include <string.h>
#include <sys/stat.h>

static int isDirectory(const char *path)
{
	struct stat info;
	return stat(path, &info) == 0 && S_ISDIR(info.st_mode);
}

/* Like mkdir -p: creates each missing directory along the path. */
static void makeDirectories(const char *path)
{
	char partial[4096];
	size_t length = strlen(path);
	if (length >= sizeof(partial))
		return;
	for (size_t i = 1; i <= length; i++)
	{
		if (path[i] == '/' || path[i] == '\0')
		{
			memcpy(partial, path, i);
			partial[i] = '\0';
			if (!isDirectory(partial))
				mkdir(partial, 0777);
		}
	}
}

JNIEXPORT jint JNICALL Java_com_ea_libEASPAirExtension_libEASPAirExtension_runEntryPoint(
	JNIEnv *env, jobject self, jstring filesDirPath, jstring externalDirPath)
{
	const char *filesDir = (*env)->GetStringUTFChars(env, filesDirPath, NULL);
	const char *externalDir = (*env)->GetStringUTFChars(env, externalDirPath, NULL);
	makeDirectories(externalDir);
	jint result = isDirectory(filesDir) ? 0 : 1;
	(*env)->ReleaseStringUTFChars(env, externalDirPath, externalDir);
	(*env)->ReleaseStringUTFChars(env, filesDirPath, filesDir);
	return result;
}
