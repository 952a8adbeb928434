/*
 * Gson target whose public fields are named after the reply's JSON keys, so renaming a field
 * breaks its mapping.
 */
package c.c.a.model;

/**
 * A subject that a teacher teaches, filled by Gson from the lihat_mapel answer under its keys.
 */
public class Mapel
{
    public String id_mapel;
    public String nama_mapel;
    public String foto;

    public Mapel() {

    }
}
