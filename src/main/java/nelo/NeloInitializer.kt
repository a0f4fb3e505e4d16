/*
 * Declares how Nelo reporting is set up: create takes a context, an agent string, options and a
 * callback, and the interface also hands out report options and a user-agent factory.
 * NeloReportOptions is a value holder whose equality, hash and text form cover all five of its
 * properties.
 */
package nelo

import android.content.Context
import setup.InitOptions
import useragent.UserAgentFactory

public interface NeloInitializer {
    public interface InitCallback {}

    public fun create(context: Context, agent: String, options: InitOptions, callback: InitCallback)

    public fun getNeloReportOptions(): NeloReportOptions

    public fun getUserAgentFactory(): UserAgentFactory

    public class NeloReportOptions(
        public val projectVersion: String,
        public val basePackages: Set<String>,
        public val extras: Map<String, String>
    ) {

        /**
         * Fixed on every instance rather than taken from the constructor, so it never makes two
         * instances unequal, though it still takes part in equals and hashCode.
         */
        public val projectName: String = "gfp_sdk_aos"

        /**
         * Also a fixed constant, so neloUrl is the same for every instance.
         */
        public val neloUrl: String = "https://log-collector.example/_store"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NeloReportOptions) return false
            if (projectName != other.projectName) return false
            if (projectVersion != other.projectVersion) return false
            if (basePackages != other.basePackages) return false
            if (extras != other.extras) return false
            if (neloUrl != other.neloUrl) return false
            return true
        }

        /**
         * Folds the fields in the same order that equals compares them, with the usual multiplier
         * of 31, so equal instances hash equally.
         */
        override fun hashCode(): Int {
            var result = projectName.hashCode()
            result = 31 * result + projectVersion.hashCode()
            result = 31 * result + basePackages.hashCode()
            result = 31 * result + extras.hashCode()
            result = 31 * result + neloUrl.hashCode()
            return result
        }

        override fun toString(): String {
            return "NeloReportOptions(" +
                "projectName=$projectName, " +
                "projectVersion=$projectVersion, " +
                "basePackages=$basePackages, " +
                "extras=$extras, " +
                "neloUrl=$neloUrl" +
                ")"
        }
    }
}
