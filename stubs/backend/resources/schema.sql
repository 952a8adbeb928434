-- Backend stand-in for the tests and the README's start: the tables of the small working replacement
-- for the app's PHP backend, which can't be had. Backend.start() runs this, then seed.sql.
-- File references (cover, foto, file...) are stored relative ("files/buku.pdf"); the answers make them
-- absolute with the server's own address. Flags are the app's: "Y"/"N".

CREATE TABLE sekolah (id INT PRIMARY KEY, nama_sekolah VARCHAR(100), telepon VARCHAR(20), foto VARCHAR(200),
    versi VARCHAR(10));

CREATE TABLE kelas (id_kelas VARCHAR(20) PRIMARY KEY, nama_kelas VARCHAR(50));

-- status_rmv_anggota "Y" = deactivated by the admin; keanggotaan "Y" = membership active.
CREATE TABLE siswa (username_siswa VARCHAR(20) PRIMARY KEY, password VARCHAR(100), nama_siswa VARCHAR(100),
    id_kelas VARCHAR(20), telepon_siswa VARCHAR(20), foto VARCHAR(200), status_rmv_anggota CHAR(1) DEFAULT 'N',
    keanggotaan CHAR(1) DEFAULT 'Y', kode_otp VARCHAR(20) DEFAULT '');

CREATE TABLE guru (id_kepegawaian VARCHAR(20) PRIMARY KEY, password VARCHAR(100), nama_karyawan VARCHAR(100),
    jenkel VARCHAR(20), telepon VARCHAR(20), tgl_lahir DATE, alamat VARCHAR(200), pendidikan_akhir VARCHAR(50),
    email VARCHAR(100), foto VARCHAR(200), foto_sampul VARCHAR(200), pengumuman_guru VARCHAR(500),
    status_rmv_anggota CHAR(1) DEFAULT 'N', kode_otp VARCHAR(20) DEFAULT '');

CREATE TABLE mapel (id_mapel VARCHAR(20) PRIMARY KEY, nama_mapel VARCHAR(100), foto VARCHAR(200));

-- hari 1 (Senin) .. 7 (Minggu), jam 1..7
CREATE TABLE jadwal (id_jadwal VARCHAR(20) PRIMARY KEY, id_mapel VARCHAR(20), id_kelas VARCHAR(20),
    id_kepegawaian VARCHAR(20), hari INT, jam INT);

-- One attendance session of a schedule on a day; statusabsen "1" running, "2" ended.
CREATE TABLE absen_utama (id_absen_utama INT AUTO_INCREMENT PRIMARY KEY, id_jadwal VARCHAR(20),
    tgl_pengajaran DATE, tgl_berakhir_absen TIMESTAMP(0), statusabsen CHAR(1));

-- status_absen "00" alpha, "01" masuk, "02" izin, "03" sakit
CREATE TABLE absensi (id_absensi INT AUTO_INCREMENT PRIMARY KEY, id_absen_utama INT, username_siswa VARCHAR(20),
    status_absen VARCHAR(2), keterangan VARCHAR(200), UNIQUE (id_absen_utama, username_siswa));

CREATE TABLE kategori_buku (id_kategori INT PRIMARY KEY, nama_kategori VARCHAR(100));

-- jenis: "D" digital (borrowed, read as PDF), "F" physical, "S" for rent, "H" HET book;
-- het_untuk: "G" teachers' HET list, "S" students' HET list.
CREATE TABLE buku (id_buku INT PRIMARY KEY, jenis CHAR(1), judul VARCHAR(200), sinopsis VARCHAR(1000),
    penulis VARCHAR(100), penerbit VARCHAR(100), id_kategori INT, halaman INT, cover VARCHAR(200),
    file_pdf VARCHAR(200), status_file CHAR(1) DEFAULT 'Y', stok_buku INT DEFAULT 0, isbn VARCHAR(30),
    tahun_terbit VARCHAR(4), harga_sewa INT DEFAULT 0, lama_sewa INT DEFAULT 30, het_untuk CHAR(1),
    tanggal_input TIMESTAMP(0));

-- status_peminjaman "Y" active, "K" returned (an active loan past its date is answered as "N")
CREATE TABLE peminjaman (id_peminjaman INT AUTO_INCREMENT PRIMARY KEY, kode_pinjam VARCHAR(30),
    id_buku INT, id_user VARCHAR(20), status_peminjaman CHAR(1), tanggal_posting TIMESTAMP(0),
    tanggal_exp_peminjaman DATE, tanggal_kembali TIMESTAMP(0));

CREATE TABLE review (id_review INT AUTO_INCREMENT PRIMARY KEY, id_buku INT, id_user VARCHAR(20),
    rating_review DECIMAL(3,1), isi_review VARCHAR(1000), tanggal_review TIMESTAMP(0), UNIQUE (id_buku, id_user));

-- status_aktif_sewa "Y" active, "N" unpaid, "M" proof sent (awaiting verification), "R" payment inactive,
-- "E" expired (an unpaid one past batas_pembayaran is answered as "R", an active one past its date as "E")
CREATE TABLE transaksi (id_transaksi INT AUTO_INCREMENT PRIMARY KEY, kode_transaksi VARCHAR(30), id_buku INT,
    id_user VARCHAR(20), tanggal_sewa TIMESTAMP(0), lama_sewa INT, tanggal_exp_sewa DATE,
    batas_pembayaran TIMESTAMP(0), total_pembayaran INT, status_aktif_sewa CHAR(1), bukti_transfer VARCHAR(200));

CREATE TABLE kuis (id_soal VARCHAR(20) PRIMARY KEY, judul_soal VARCHAR(200), deskripsi VARCHAR(1000),
    id_mapel VARCHAR(20), id_kelas VARCHAR(20), id_kepegawaian VARCHAR(20), foto VARCHAR(200),
    tanggal_mulai TIMESTAMP(0), tanggal_berakhir TIMESTAMP(0));

-- kunci "1".."5"; soal2 and jawaban12..52 are optional image files
CREATE TABLE butir_soal (id_butir INT AUTO_INCREMENT PRIMARY KEY, id_soal VARCHAR(20), no INT, soal VARCHAR(2000),
    jawaban1 VARCHAR(500), jawaban2 VARCHAR(500), jawaban3 VARCHAR(500), jawaban4 VARCHAR(500),
    jawaban5 VARCHAR(500), kunci VARCHAR(1), soal2 VARCHAR(200) DEFAULT '', jawaban12 VARCHAR(200) DEFAULT '',
    jawaban22 VARCHAR(200) DEFAULT '', jawaban32 VARCHAR(200) DEFAULT '', jawaban42 VARCHAR(200) DEFAULT '',
    jawaban52 VARCHAR(200) DEFAULT '');

CREATE TABLE hasil_kuis (id_soal VARCHAR(20), username_siswa VARCHAR(20), kdkelas VARCHAR(20),
    jawaban_siswa VARCHAR(500), nilai INT, tanggal TIMESTAMP(0), PRIMARY KEY (id_soal, username_siswa));

-- statusplay "1" video, "2" pdf, other: text only
CREATE TABLE tugas (id_tugas VARCHAR(20) PRIMARY KEY, judul_tugas VARCHAR(200), deskripsi_tugas VARCHAR(1000),
    id_mapel VARCHAR(20), id_kelas VARCHAR(20), id_kepegawaian VARCHAR(20), foto VARCHAR(200),
    start_tugas TIMESTAMP(0), end_tugas TIMESTAMP(0), file_tugas VARCHAR(200), statusplay CHAR(1));

-- A student's handed-in work for a task; nilai is set when the teacher grades it.
CREATE TABLE kumpul_tugas (id_tugas VARCHAR(20), username_siswa VARCHAR(20), kdkelas VARCHAR(20),
    nama VARCHAR(200), berkas VARCHAR(200), nilai INT, tanggal TIMESTAMP(0), PRIMARY KEY (id_tugas, username_siswa));

CREATE TABLE materi (id_materi VARCHAR(20) PRIMARY KEY, judul_materi VARCHAR(200), deskripsi_materi VARCHAR(1000),
    id_mapel VARCHAR(20), id_kelas VARCHAR(20), id_kepegawaian VARCHAR(20), statusplay CHAR(1),
    file VARCHAR(200), tanggal TIMESTAMP(0));

-- Report card entries
CREATE TABLE nilai (id_nilai INT AUTO_INCREMENT PRIMARY KEY, username_siswa VARCHAR(20), id_mapel VARCHAR(20),
    semester VARCHAR(20), nilai INT, predikat VARCHAR(2), tanggal DATE);

CREATE TABLE kategori_barang (id_kategori VARCHAR(20) PRIMARY KEY, nama_kategori VARCHAR(100), foto VARCHAR(200),
    urutan INT);

CREATE TABLE barang (id_barang VARCHAR(20) PRIMARY KEY, nama_barang VARCHAR(200), id_kategori VARCHAR(20),
    harga INT, spek_barang VARCHAR(1000), stok INT, gambar1 VARCHAR(200), gambar2 VARCHAR(200),
    gambar3 VARCHAR(200), tanggal TIMESTAMP(0));

CREATE TABLE pengumuman (id_pengumuman VARCHAR(20) PRIMARY KEY, judul VARCHAR(500), isi_pengumuman VARCHAR(4000),
    tanggal_posting TIMESTAMP(0), gambar VARCHAR(200), aktif CHAR(1) DEFAULT 'Y');

CREATE TABLE bantuan (id_bantuan INT PRIMARY KEY, judul_bantuan VARCHAR(200), deskripsi_bantuan VARCHAR(2000));

CREATE TABLE laporan (id_laporan INT AUTO_INCREMENT PRIMARY KEY, kd_kepegawaian VARCHAR(20),
    tgl_posting_laporan TIMESTAMP(0), keterangan_laporan VARCHAR(2000), foto_bukti VARCHAR(200));

-- Files received by the backend (transfer proofs, report photos, handed-in tasks), served under /files/<nama>.
CREATE TABLE berkas (nama VARCHAR(200) PRIMARY KEY, tipe VARCHAR(100), isi BLOB);
