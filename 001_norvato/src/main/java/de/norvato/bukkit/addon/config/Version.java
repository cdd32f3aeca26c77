/*
 * Declares an annotation that carries one version string, which defaults to the config editor's
 * constant.
 */
package de.norvato.bukkit.addon.config;

public @interface Version {

    String v() default StaticConfigEditor.version;

}
