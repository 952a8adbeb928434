/*
 * Holds the server URL prefixes; those built from baseUrl are set once at class load and do not
 * follow later baseUrl changes.
 */
package app.session;

public class AppConfig {

    public static String
            baseUrl = "http://school.example",

            catalogUrl = "http://catalog.example/katalog/",

            soalJsonUrl =  baseUrl + "/admin/Json_Soal/", apiUrl = baseUrl + "/admin/valnodex/api/",
            utamaJsonUrl = baseUrl + "/admin/Json_utama/";
}
