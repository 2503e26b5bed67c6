/* Stand-in of the platform: marks an SDK member as deprecated; it has no effect here. */
package kd.sdk.annotation;

public @interface SdkDeprecated {
}
