/*
 * Declares an empty deprecated class with no fields or methods.
 */
package cn.renleno.manage.nurse.zdepre;

@Deprecated
public class TTSHelper {
}
