package app.kelas;

/**
 * Gson target type in KelasResponseHandler, with one instance per array element.
 */
public class KelasModel {
}
