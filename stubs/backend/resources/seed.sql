-- Backend stand-in for the tests and the README's start: the seed data of the small working replacement
-- for the app's PHP backend, which can't be had. Dates are relative to today so the data stays current.
-- Accounts: students 1001..1014 (password siswa123; 1011 is deactivated), teachers G001, G002 (password
-- guru123; G003 is deactivated). Teachers log in with their id_kepegawaian.

INSERT INTO sekolah VALUES (1, 'SMA Negeri Contoh', '6281200000000', 'files/sekolah.png', '3.4');

INSERT INTO kelas VALUES ('K1', 'X IPA 1'), ('K2', 'X IPA 2');

INSERT INTO siswa (username_siswa, password, nama_siswa, id_kelas, telepon_siswa, foto, status_rmv_anggota) VALUES
('1001', 'siswa123', 'Ahmad Fauzi', 'K1', '6281311110001', 'files/foto.png', 'N'),
('1002', 'siswa123', 'Bunga Lestari', 'K1', '6281311110002', 'files/foto.png', 'N'),
('1003', 'siswa123', 'Cahya Pratama', 'K1', '6281311110003', 'files/foto.png', 'N'),
('1004', 'siswa123', 'Dewi Anggraini', 'K1', '6281311110004', 'files/foto.png', 'N'),
('1005', 'siswa123', 'Eko Saputra', 'K1', '6281311110005', 'files/foto.png', 'N'),
('1006', 'siswa123', 'Fitri Handayani', 'K1', '6281311110006', 'files/foto.png', 'N'),
('1007', 'siswa123', 'Gilang Ramadhan', 'K1', '6281311110007', 'files/foto.png', 'N'),
('1008', 'siswa123', 'Hana Permata', 'K1', '6281311110008', 'files/foto.png', 'N'),
('1009', 'siswa123', 'Indra Wijaya', 'K1', '6281311110009', 'files/foto.png', 'N'),
('1010', 'siswa123', 'Joko Susilo', 'K1', '6281311110010', 'files/foto.png', 'N'),
('1011', 'siswa123', 'Kurnia Sari', 'K1', '6281311110011', 'files/foto.png', 'Y'),
('1012', 'siswa123', 'Lina Marlina', 'K2', '6281311110012', 'files/foto.png', 'N'),
('1013', 'siswa123', 'Maman Suherman', 'K2', '6281311110013', 'files/foto.png', 'N'),
('1014', 'siswa123', 'Nur Aini', 'K2', '6281311110014', 'files/foto.png', 'N');

INSERT INTO guru (id_kepegawaian, password, nama_karyawan, jenkel, telepon, tgl_lahir, alamat, pendidikan_akhir,
    email, foto, foto_sampul, pengumuman_guru, status_rmv_anggota) VALUES
('G001', 'guru123', 'Budi Santoso', 'Laki-laki', '6281222220001', DATE '1980-04-12', 'Jl. Merdeka 1',
    'S1 Pendidikan Matematika', 'budi@sekolah.example', 'files/foto.png', 'files/sampul.png',
    'Kuis aljabar dibuka sampai minggu depan.', 'N'),
('G002', 'guru123', 'Siti Aminah', 'Perempuan', '6281222220002', DATE '1985-09-30', 'Jl. Mawar 7',
    'S2 Pendidikan Fisika', 'siti@sekolah.example', 'files/foto.png', 'files/sampul.png', NULL, 'N'),
('G003', 'guru123', 'Andi Kurniawan', 'Laki-laki', '6281222220003', DATE '1978-01-20', 'Jl. Melati 3',
    'S1 Pendidikan Biologi', 'andi@sekolah.example', 'files/foto.png', 'files/sampul.png', NULL, 'Y');

INSERT INTO mapel VALUES ('M1', 'Matematika', 'files/mapel.png'), ('M2', 'Bahasa Indonesia', 'files/mapel.png'),
    ('M3', 'Fisika', 'files/mapel.png'), ('M4', 'Biologi', 'files/mapel.png');

INSERT INTO jadwal VALUES
('J01', 'M1', 'K1', 'G001', 1, 1), ('J02', 'M1', 'K2', 'G001', 1, 2), ('J03', 'M2', 'K1', 'G001', 2, 1),
('J04', 'M2', 'K2', 'G001', 2, 3), ('J05', 'M1', 'K1', 'G001', 3, 2), ('J06', 'M1', 'K2', 'G001', 4, 1),
('J07', 'M2', 'K1', 'G001', 5, 4), ('J08', 'M2', 'K2', 'G001', 6, 2), ('J09', 'M1', 'K1', 'G001', 3, 5),
('J10', 'M3', 'K1', 'G002', 1, 3), ('J11', 'M4', 'K2', 'G002', 2, 2), ('J12', 'M3', 'K2', 'G002', 4, 4),
('J13', 'M4', 'K1', 'G003', 5, 1);

-- Session 1: J02 today, running, one of class K2's three students marked.
-- Sessions 2 and 3: J01 and J03 last week, ended, the whole of class K1 marked.
INSERT INTO absen_utama (id_jadwal, tgl_pengajaran, tgl_berakhir_absen, statusabsen) VALUES
('J02', CURRENT_DATE, NULL, '1'),
('J01', DATEADD('DAY', -7, CURRENT_DATE), DATEADD('DAY', -7, CURRENT_TIMESTAMP(0)), '2'),
('J03', DATEADD('DAY', -6, CURRENT_DATE), DATEADD('DAY', -6, CURRENT_TIMESTAMP(0)), '2');
INSERT INTO absensi (id_absen_utama, username_siswa, status_absen, keterangan) VALUES (1, '1012', '01', '');
INSERT INTO absensi (id_absen_utama, username_siswa, status_absen, keterangan)
    SELECT 2, username_siswa, '01', '' FROM siswa WHERE id_kelas = 'K1' AND status_rmv_anggota = 'N';
INSERT INTO absensi (id_absen_utama, username_siswa, status_absen, keterangan)
    SELECT 3, username_siswa, '01', '' FROM siswa WHERE id_kelas = 'K1' AND status_rmv_anggota = 'N';
UPDATE absensi SET status_absen = '03', keterangan = 'Demam' WHERE id_absen_utama = 2 AND username_siswa = '1002';
UPDATE absensi SET status_absen = '02', keterangan = 'Acara keluarga' WHERE id_absen_utama = 2 AND username_siswa = '1003';
UPDATE absensi SET status_absen = '00' WHERE id_absen_utama = 2 AND username_siswa = '1004';
UPDATE absensi SET status_absen = '02', keterangan = 'Lomba' WHERE id_absen_utama = 3 AND username_siswa = '1001';

INSERT INTO kategori_buku VALUES (1, 'Fiksi'), (2, 'Sains'), (3, 'Sejarah'), (4, 'Pelajaran');

-- Digital books 1..12 (3, 7 and 10 locked; 12 out of stock), physical 21..24 (24 out of stock),
-- rental 31..35, HET 41..43 for teachers and 44..46 for students.
INSERT INTO buku (id_buku, jenis, judul, sinopsis, penulis, penerbit, id_kategori, halaman, cover, file_pdf,
    status_file, stok_buku, isbn, tahun_terbit, harga_sewa, het_untuk, tanggal_input) VALUES
(1, 'D', 'Laskar Senja', 'Kisah persahabatan anak pesisir.', 'Rina Wulandari', 'Pustaka Nusa', 1, 210, 'files/sampul.png', 'files/buku.pdf', 'Y', 5, '978-602-0001-01-1', '2019', 0, NULL, DATEADD('DAY', -30, CURRENT_TIMESTAMP(0))),
(2, 'D', 'Dasar Fisika', 'Gerak, gaya dan energi untuk pemula.', 'Hendra Gunawan', 'Ilmu Kita', 2, 180, 'files/sampul.png', 'files/buku.pdf', 'Y', 4, '978-602-0001-02-8', '2020', 0, NULL, DATEADD('DAY', -29, CURRENT_TIMESTAMP(0))),
(3, 'D', 'Jejak Majapahit', 'Sejarah kerajaan besar Nusantara.', 'Sutrisno', 'Warisan', 3, 320, 'files/sampul.png', 'files/buku.pdf', 'N', 3, '978-602-0001-03-5', '2015', 0, NULL, DATEADD('DAY', -28, CURRENT_TIMESTAMP(0))),
(4, 'D', 'Aljabar Kelas X', 'Persamaan dan fungsi linear.', 'Budi Santoso', 'Sekolah Press', 4, 150, 'files/sampul.png', 'files/buku.pdf', 'Y', 6, '978-602-0001-04-2', '2021', 0, NULL, DATEADD('DAY', -27, CURRENT_TIMESTAMP(0))),
(5, 'D', 'Bintang di Atas Danau', 'Novel remaja tentang mimpi.', 'Maya Sari', 'Pustaka Nusa', 1, 250, 'files/sampul.png', 'files/buku.pdf', 'Y', 2, '978-602-0001-05-9', '2018', 0, NULL, DATEADD('DAY', -26, CURRENT_TIMESTAMP(0))),
(6, 'D', 'Kimia Sehari-hari', 'Reaksi kimia di sekitar kita.', 'Dian Puspita', 'Ilmu Kita', 2, 200, 'files/sampul.png', 'files/buku.pdf', 'Y', 3, '978-602-0001-06-6', '2022', 0, NULL, DATEADD('DAY', -25, CURRENT_TIMESTAMP(0))),
(7, 'D', 'Perang Diponegoro', 'Perlawanan di tanah Jawa.', 'Sutrisno', 'Warisan', 3, 280, 'files/sampul.png', 'files/buku.pdf', 'N', 2, '978-602-0001-07-3', '2016', 0, NULL, DATEADD('DAY', -24, CURRENT_TIMESTAMP(0))),
(8, 'D', 'Bahasa Indonesia Kelas X', 'Teks laporan, eksposisi dan puisi.', 'Tim Guru', 'Sekolah Press', 4, 190, 'files/sampul.png', 'files/buku.pdf', 'Y', 8, '978-602-0001-08-0', '2021', 0, NULL, DATEADD('DAY', -23, CURRENT_TIMESTAMP(0))),
(9, 'D', 'Hujan Bulan Juni', 'Kumpulan puisi pilihan.', 'Arif Hidayat', 'Pustaka Nusa', 1, 120, 'files/sampul.png', 'files/buku.pdf', 'Y', 4, '978-602-0001-09-7', '2017', 0, NULL, DATEADD('DAY', -22, CURRENT_TIMESTAMP(0))),
(10, 'D', 'Tata Surya', 'Planet, bulan dan bintang.', 'Hendra Gunawan', 'Ilmu Kita', 2, 160, 'files/sampul.png', 'files/buku.pdf', 'N', 5, '978-602-0001-10-3', '2019', 0, NULL, DATEADD('DAY', -21, CURRENT_TIMESTAMP(0))),
(11, 'D', 'Biologi Sel', 'Struktur dan fungsi sel.', 'Dian Puspita', 'Sekolah Press', 4, 175, 'files/sampul.png', 'files/buku.pdf', 'Y', 3, '978-602-0001-11-0', '2020', 0, NULL, DATEADD('DAY', -20, CURRENT_TIMESTAMP(0))),
(12, 'D', 'Kota Tanpa Nama', 'Misteri di kota tua.', 'Maya Sari', 'Pustaka Nusa', 1, 230, 'files/sampul.png', 'files/buku.pdf', 'Y', 0, '978-602-0001-12-7', '2023', 0, NULL, DATEADD('DAY', -19, CURRENT_TIMESTAMP(0))),
(21, 'F', 'Kamus Besar Bahasa Indonesia', 'Kamus cetak edisi kelima.', 'Tim Bahasa', 'Balai Pustaka', 4, 1800, 'files/sampul.png', 'files/buku.pdf', 'Y', 3, '978-979-0002-21-1', '2016', 0, NULL, DATEADD('DAY', -18, CURRENT_TIMESTAMP(0))),
(22, 'F', 'Atlas Dunia', 'Peta negara dan benua.', 'Tim Atlas', 'Peta Nusa', 3, 120, 'files/sampul.png', 'files/buku.pdf', 'Y', 2, '978-979-0002-22-8', '2018', 0, NULL, DATEADD('DAY', -17, CURRENT_TIMESTAMP(0))),
(23, 'F', 'Ensiklopedia Sains', 'Ilmu pengetahuan dari A sampai Z.', 'Hendra Gunawan', 'Ilmu Kita', 2, 400, 'files/sampul.png', 'files/buku.pdf', 'Y', 1, '978-979-0002-23-5', '2019', 0, NULL, DATEADD('DAY', -16, CURRENT_TIMESTAMP(0))),
(24, 'F', 'Sejarah Indonesia Modern', 'Dari kebangkitan nasional sampai reformasi.', 'Sutrisno', 'Warisan', 3, 350, 'files/sampul.png', 'files/buku.pdf', 'Y', 0, '978-979-0002-24-2', '2014', 0, NULL, DATEADD('DAY', -15, CURRENT_TIMESTAMP(0))),
(31, 'S', 'Rahasia Pulau Seribu', 'Petualangan mencari harta karun.', 'Rina Wulandari', 'Pustaka Nusa', 1, 260, 'files/sampul.png', 'files/buku.pdf', 'Y', 0, '978-602-0003-31-1', '2022', 15000, NULL, DATEADD('DAY', -14, CURRENT_TIMESTAMP(0))),
(32, 'S', 'Fisika Olimpiade', 'Soal dan pembahasan olimpiade fisika.', 'Hendra Gunawan', 'Ilmu Kita', 2, 300, 'files/sampul.png', 'files/buku.pdf', 'Y', 0, '978-602-0003-32-8', '2023', 25000, NULL, DATEADD('DAY', -13, CURRENT_TIMESTAMP(0))),
(33, 'S', 'Kerajaan Sriwijaya', 'Jalur dagang dan kejayaan maritim.', 'Sutrisno', 'Warisan', 3, 240, 'files/sampul.png', 'files/buku.pdf', 'Y', 0, '978-602-0003-33-5', '2021', 10000, NULL, DATEADD('DAY', -12, CURRENT_TIMESTAMP(0))),
(34, 'S', 'Matematika UTBK', 'Latihan soal masuk perguruan tinggi.', 'Budi Santoso', 'Sekolah Press', 4, 280, 'files/sampul.png', 'files/buku.pdf', 'Y', 0, '978-602-0003-34-2', '2023', 30000, NULL, DATEADD('DAY', -11, CURRENT_TIMESTAMP(0))),
(35, 'S', 'Senja di Pelabuhan', 'Novel tentang keluarga nelayan.', 'Maya Sari', 'Pustaka Nusa', 1, 220, 'files/sampul.png', 'files/buku.pdf', 'Y', 0, '978-602-0003-35-9', '2020', 12000, NULL, DATEADD('DAY', -10, CURRENT_TIMESTAMP(0))),
(41, 'H', 'Buku Guru Matematika X', 'Panduan mengajar matematika kelas X.', 'Kemdikbud', 'Kemdikbud', 4, 300, 'files/sampul.png', 'files/buku.pdf', 'Y', 0, '978-602-0004-41-1', '2021', 0, 'G', DATEADD('DAY', -9, CURRENT_TIMESTAMP(0))),
(42, 'H', 'Buku Guru Fisika X', 'Panduan mengajar fisika kelas X.', 'Kemdikbud', 'Kemdikbud', 4, 280, 'files/sampul.png', 'files/buku.pdf', 'Y', 0, '978-602-0004-42-8', '2021', 0, 'G', DATEADD('DAY', -8, CURRENT_TIMESTAMP(0))),
(43, 'H', 'Buku Guru Bahasa Indonesia X', 'Panduan mengajar bahasa kelas X.', 'Kemdikbud', 'Kemdikbud', 4, 260, 'files/sampul.png', 'files/buku.pdf', 'Y', 0, '978-602-0004-43-5', '2021', 0, 'G', DATEADD('DAY', -7, CURRENT_TIMESTAMP(0))),
(44, 'H', 'Buku Siswa Matematika X', 'Buku teks matematika kelas X.', 'Kemdikbud', 'Kemdikbud', 4, 320, 'files/sampul.png', 'files/buku.pdf', 'Y', 0, '978-602-0004-44-2', '2021', 0, 'S', DATEADD('DAY', -6, CURRENT_TIMESTAMP(0))),
(45, 'H', 'Buku Siswa Fisika X', 'Buku teks fisika kelas X.', 'Kemdikbud', 'Kemdikbud', 4, 290, 'files/sampul.png', 'files/buku.pdf', 'Y', 0, '978-602-0004-45-9', '2021', 0, 'S', DATEADD('DAY', -5, CURRENT_TIMESTAMP(0))),
(46, 'H', 'Buku Siswa Bahasa Indonesia X', 'Buku teks bahasa kelas X.', 'Kemdikbud', 'Kemdikbud', 4, 270, 'files/sampul.png', 'files/buku.pdf', 'Y', 0, '978-602-0004-46-6', '2021', 0, 'S', DATEADD('DAY', -4, CURRENT_TIMESTAMP(0)));

-- 1001 holds book 1 and has returned book 2; 1002 holds three books (quota used up); 1003 returned book 5
-- and holds physical book 21.
INSERT INTO peminjaman (kode_pinjam, id_buku, id_user, status_peminjaman, tanggal_posting, tanggal_exp_peminjaman, tanggal_kembali) VALUES
('PJM0001', 1, '1001', 'Y', DATEADD('DAY', -2, CURRENT_TIMESTAMP(0)), DATEADD('DAY', 5, CURRENT_DATE), NULL),
('PJM0002', 2, '1001', 'K', DATEADD('DAY', -20, CURRENT_TIMESTAMP(0)), DATEADD('DAY', -13, CURRENT_DATE), DATEADD('DAY', -15, CURRENT_TIMESTAMP(0))),
('PJM0003', 1, '1002', 'Y', DATEADD('DAY', -3, CURRENT_TIMESTAMP(0)), DATEADD('DAY', 4, CURRENT_DATE), NULL),
('PJM0004', 4, '1002', 'Y', DATEADD('DAY', -3, CURRENT_TIMESTAMP(0)), DATEADD('DAY', 4, CURRENT_DATE), NULL),
('PJM0005', 6, '1002', 'Y', DATEADD('DAY', -1, CURRENT_TIMESTAMP(0)), DATEADD('DAY', 6, CURRENT_DATE), NULL),
('PJM0006', 5, '1003', 'K', DATEADD('DAY', -25, CURRENT_TIMESTAMP(0)), DATEADD('DAY', -18, CURRENT_DATE), DATEADD('DAY', -19, CURRENT_TIMESTAMP(0))),
('PJM0007', 21, '1003', 'Y', DATEADD('DAY', -1, CURRENT_TIMESTAMP(0)), DATEADD('DAY', 6, CURRENT_DATE), NULL);

INSERT INTO review (id_buku, id_user, rating_review, isi_review, tanggal_review) VALUES
(2, '1001', 4.0, 'Penjelasannya mudah dipahami.', DATEADD('DAY', -15, CURRENT_TIMESTAMP(0))),
(5, '1003', 5.0, 'Ceritanya menyentuh.', DATEADD('DAY', -19, CURRENT_TIMESTAMP(0)));

-- 1001's rentals in every state: active, unpaid, proof sent, payment inactive, expired.
INSERT INTO transaksi (kode_transaksi, id_buku, id_user, tanggal_sewa, lama_sewa, tanggal_exp_sewa, batas_pembayaran, total_pembayaran, status_aktif_sewa) VALUES
('TRX0001', 31, '1001', DATEADD('DAY', -10, CURRENT_TIMESTAMP(0)), 30, DATEADD('DAY', 20, CURRENT_DATE), DATEADD('DAY', -9, CURRENT_TIMESTAMP(0)), 15000, 'Y'),
('TRX0002', 32, '1001', CURRENT_TIMESTAMP(0), 30, DATEADD('DAY', 30, CURRENT_DATE), DATEADD('DAY', 1, CURRENT_TIMESTAMP(0)), 25000, 'N'),
('TRX0003', 33, '1001', DATEADD('DAY', -1, CURRENT_TIMESTAMP(0)), 30, DATEADD('DAY', 29, CURRENT_DATE), DATEADD('DAY', 0, CURRENT_TIMESTAMP(0)), 10000, 'M'),
('TRX0004', 34, '1001', DATEADD('DAY', -5, CURRENT_TIMESTAMP(0)), 30, DATEADD('DAY', 25, CURRENT_DATE), DATEADD('DAY', -4, CURRENT_TIMESTAMP(0)), 30000, 'R'),
('TRX0005', 35, '1001', DATEADD('DAY', -60, CURRENT_TIMESTAMP(0)), 30, DATEADD('DAY', -30, CURRENT_DATE), DATEADD('DAY', -59, CURRENT_TIMESTAMP(0)), 12000, 'E');

INSERT INTO kuis VALUES
('KS01', 'Kuis Aljabar', 'Persamaan linear satu variabel.', 'M1', 'K1', 'G001', 'files/kuis.png', DATEADD('DAY', -1, CURRENT_TIMESTAMP(0)), DATEADD('DAY', 7, CURRENT_TIMESTAMP(0))),
('KS02', 'Kuis Teks Laporan', 'Ciri dan struktur teks laporan.', 'M2', 'K1', 'G001', 'files/kuis.png', DATEADD('DAY', -3, CURRENT_TIMESTAMP(0)), DATEADD('DAY', 4, CURRENT_TIMESTAMP(0))),
('KS03', 'Kuis Gerak Lurus', 'Kecepatan dan percepatan.', 'M3', 'K1', 'G002', 'files/kuis.png', DATEADD('DAY', -2, CURRENT_TIMESTAMP(0)), DATEADD('DAY', 5, CURRENT_TIMESTAMP(0))),
('KS04', 'Kuis Fungsi', 'Fungsi linear dan grafiknya.', 'M1', 'K2', 'G001', 'files/kuis.png', DATEADD('DAY', -1, CURRENT_TIMESTAMP(0)), DATEADD('DAY', 6, CURRENT_TIMESTAMP(0)));

INSERT INTO butir_soal (id_soal, no, soal, jawaban1, jawaban2, jawaban3, jawaban4, jawaban5, kunci, soal2) VALUES
('KS01', 1, '<p>Jika 2x + 3 = 11, nilai x adalah ...</p>', '4', '5', '7', '3', '8', '1', ''),
('KS01', 2, '<p>Jika 3x - 6 = 9, nilai x adalah ...</p>', '3', '4', '5', '6', '7', '3', 'files/soal.png'),
('KS01', 3, '<p>Jika x/2 = 6, nilai x adalah ...</p>', '3', '12', '8', '6', '10', '2', ''),
('KS02', 1, '<p>Teks laporan berisi ...</p>', 'Opini', 'Fakta', 'Khayalan', 'Iklan', 'Puisi', '2', ''),
('KS02', 2, '<p>Bagian awal teks laporan disebut ...</p>', 'Penutup', 'Deskripsi', 'Definisi umum', 'Simpulan', 'Saran', '3', ''),
('KS03', 1, '<p>Satuan kecepatan adalah ...</p>', 'm/s', 'kg', 'N', 'J', 'W', '1', ''),
('KS03', 2, '<p>Percepatan adalah perubahan ... tiap satuan waktu.</p>', 'massa', 'jarak', 'gaya', 'kecepatan', 'energi', '4', ''),
('KS04', 1, '<p>Gradien garis y = 2x + 1 adalah ...</p>', '1', '2', '3', '-2', '0', '2', '');

INSERT INTO hasil_kuis VALUES ('KS02', '1001', 'K1', '2|1|', 50, DATEADD('DAY', -1, CURRENT_TIMESTAMP(0)));

INSERT INTO tugas VALUES
('TG01', 'Latihan Persamaan', 'Kerjakan latihan pada berkas, unggah jawabanmu.', 'M1', 'K1', 'G001', 'files/tugas.png', DATEADD('DAY', -2, CURRENT_TIMESTAMP(0)), DATEADD('DAY', 5, CURRENT_TIMESTAMP(0)), 'files/buku.pdf', '2'),
('TG02', 'Menulis Teks Laporan', 'Tonton video lalu tulis teks laporan.', 'M2', 'K1', 'G001', 'files/tugas.png', DATEADD('DAY', -1, CURRENT_TIMESTAMP(0)), DATEADD('DAY', 6, CURRENT_TIMESTAMP(0)), 'files/video.mp4', '1'),
('TG03', 'Laporan Praktikum', 'Tulis laporan praktikum gerak lurus.', 'M3', 'K1', 'G002', 'files/tugas.png', DATEADD('DAY', -5, CURRENT_TIMESTAMP(0)), DATEADD('DAY', 2, CURRENT_TIMESTAMP(0)), '', '3'),
('TG04', 'Grafik Fungsi', 'Gambar grafik fungsi linear.', 'M1', 'K2', 'G001', 'files/tugas.png', DATEADD('DAY', -1, CURRENT_TIMESTAMP(0)), DATEADD('DAY', 6, CURRENT_TIMESTAMP(0)), 'files/buku.pdf', '2'),
('TG05', 'Ringkasan Bab 1', 'Tugas yang sudah ditutup.', 'M2', 'K1', 'G001', 'files/tugas.png', DATEADD('DAY', -14, CURRENT_TIMESTAMP(0)), DATEADD('DAY', -7, CURRENT_TIMESTAMP(0)), '', '3');

INSERT INTO kumpul_tugas VALUES ('TG03', '1001', 'K1', 'laporan.pdf', 'files/buku.pdf', 85, DATEADD('DAY', -1, CURRENT_TIMESTAMP(0)));

INSERT INTO materi VALUES
('MT01', 'Persamaan Linear', 'Konsep persamaan linear satu variabel.', 'M1', 'K1', 'G001', '2', 'files/buku.pdf', DATEADD('DAY', -10, CURRENT_TIMESTAMP(0))),
('MT02', 'Video Aljabar', 'Penjelasan aljabar dasar.', 'M1', 'K1', 'G001', '1', 'files/video.mp4', DATEADD('DAY', -9, CURRENT_TIMESTAMP(0))),
('MT03', 'Fungsi Linear', 'Grafik dan gradien.', 'M1', 'K1', 'G001', '2', 'files/buku.pdf', DATEADD('DAY', -8, CURRENT_TIMESTAMP(0))),
('MT04', 'Teks Laporan', 'Struktur teks laporan hasil observasi.', 'M2', 'K1', 'G001', '2', 'files/buku.pdf', DATEADD('DAY', -7, CURRENT_TIMESTAMP(0))),
('MT05', 'Puisi', 'Unsur pembangun puisi.', 'M2', 'K1', 'G001', '3', '', DATEADD('DAY', -6, CURRENT_TIMESTAMP(0))),
('MT06', 'Gerak Lurus', 'GLB dan GLBB.', 'M3', 'K1', 'G002', '2', 'files/buku.pdf', DATEADD('DAY', -5, CURRENT_TIMESTAMP(0))),
('MT07', 'Video Gerak Jatuh Bebas', 'Percobaan gerak jatuh bebas.', 'M3', 'K1', 'G002', '1', 'files/video.mp4', DATEADD('DAY', -4, CURRENT_TIMESTAMP(0))),
('MT08', 'Sel', 'Struktur sel hewan dan tumbuhan.', 'M4', 'K1', 'G003', '2', 'files/buku.pdf', DATEADD('DAY', -3, CURRENT_TIMESTAMP(0))),
('MT09', 'Vektor', 'Penjumlahan vektor.', 'M3', 'K1', 'G002', '2', 'files/buku.pdf', DATEADD('DAY', -2, CURRENT_TIMESTAMP(0))),
('MT10', 'Eksponen', 'Sifat-sifat eksponen.', 'M1', 'K1', 'G001', '2', 'files/buku.pdf', DATEADD('DAY', -1, CURRENT_TIMESTAMP(0))),
('MT11', 'Fungsi Kuadrat', 'Grafik parabola.', 'M1', 'K2', 'G001', '2', 'files/buku.pdf', DATEADD('DAY', -1, CURRENT_TIMESTAMP(0)));

INSERT INTO nilai (username_siswa, id_mapel, semester, nilai, predikat, tanggal) VALUES
('1001', 'M1', 'Semester 1', 85, 'A', DATEADD('DAY', -60, CURRENT_DATE)),
('1001', 'M2', 'Semester 1', 78, 'B', DATEADD('DAY', -60, CURRENT_DATE)),
('1001', 'M3', 'Semester 1', 90, 'A', DATEADD('DAY', -60, CURRENT_DATE)),
('1001', 'M4', 'Semester 1', 70, 'B', DATEADD('DAY', -60, CURRENT_DATE)),
('1002', 'M1', 'Semester 1', 88, 'A', DATEADD('DAY', -60, CURRENT_DATE));

-- The "semua" category opens the shop (POS) screen.
INSERT INTO kategori_barang VALUES ('semua', 'Semua', 'files/barang.png', 0), ('KB1', 'Makanan', 'files/barang.png', 1),
    ('KB2', 'Minuman', 'files/barang.png', 2), ('KB3', 'Alat Tulis', 'files/barang.png', 3);

INSERT INTO barang VALUES
('B01', 'Nasi Goreng', 'KB1', 12000, 'Nasi goreng telur.', 20, 'files/barang.png', 'files/barang.png', 'files/barang.png', DATEADD('DAY', -10, CURRENT_TIMESTAMP(0))),
('B02', 'Mie Ayam', 'KB1', 10000, 'Mie ayam bakso.', 15, 'files/barang.png', 'files/barang.png', 'files/barang.png', DATEADD('DAY', -9, CURRENT_TIMESTAMP(0))),
('B03', 'Roti Bakar', 'KB1', 8000, 'Roti bakar cokelat keju.', 10, 'files/barang.png', 'files/barang.png', 'files/barang.png', DATEADD('DAY', -8, CURRENT_TIMESTAMP(0))),
('B04', 'Es Teh', 'KB2', 3000, 'Es teh manis.', 50, 'files/barang.png', 'files/barang.png', 'files/barang.png', DATEADD('DAY', -7, CURRENT_TIMESTAMP(0))),
('B05', 'Jus Jeruk', 'KB2', 6000, 'Jus jeruk segar.', 25, 'files/barang.png', 'files/barang.png', 'files/barang.png', DATEADD('DAY', -6, CURRENT_TIMESTAMP(0))),
('B06', 'Air Mineral', 'KB2', 4000, 'Air mineral 600 ml.', 40, 'files/barang.png', 'files/barang.png', 'files/barang.png', DATEADD('DAY', -5, CURRENT_TIMESTAMP(0))),
('B07', 'Buku Tulis', 'KB3', 5000, 'Buku tulis 38 lembar.', 100, 'files/barang.png', 'files/barang.png', 'files/barang.png', DATEADD('DAY', -4, CURRENT_TIMESTAMP(0))),
('B08', 'Pulpen', 'KB3', 3000, 'Pulpen tinta hitam.', 80, 'files/barang.png', 'files/barang.png', 'files/barang.png', DATEADD('DAY', -3, CURRENT_TIMESTAMP(0))),
('B09', 'Penggaris', 'KB3', 4000, 'Penggaris 30 cm.', 30, 'files/barang.png', 'files/barang.png', 'files/barang.png', DATEADD('DAY', -2, CURRENT_TIMESTAMP(0))),
('B10', 'Pensil 2B', 'KB3', 3500, 'Pensil untuk ujian.', 0, 'files/barang.png', 'files/barang.png', 'files/barang.png', DATEADD('DAY', -1, CURRENT_TIMESTAMP(0)));

INSERT INTO pengumuman VALUES
('P01', '<b>Ujian Tengah Semester</b>', '<p>Ujian tengah semester dimulai hari Senin.</p><p>Siapkan kartu ujian.</p>', DATEADD('DAY', -2, CURRENT_TIMESTAMP(0)), 'files/pengumuman.png', 'Y'),
('P02', '<b>Pekan Literasi</b>', '<p>Perpustakaan mengadakan pekan literasi. Pinjam buku dan ikuti lombanya.</p>', DATEADD('DAY', -1, CURRENT_TIMESTAMP(0)), 'files/pengumuman.png', 'Y'),
('P03', '<b>Libur Semester</b>', '<p>Pengumuman lama.</p>', DATEADD('DAY', -90, CURRENT_TIMESTAMP(0)), 'files/pengumuman.png', 'N');

INSERT INTO bantuan VALUES
(1, 'Cara meminjam buku', 'Buka perpustakaan, pilih buku, lalu tekan Pinjam. Kamu bisa meminjam paling banyak tiga buku.'),
(2, 'Cara mengembalikan buku', 'Buka Buku Saya lalu tekan Kembalikan pada buku yang ingin dikembalikan.'),
(3, 'Lupa password', 'Hubungi wali kelas atau admin sekolah untuk mengatur ulang password.'),
(4, 'Cara mengerjakan kuis', 'Buka E-Learning, pilih kuis, lalu tekan Kerjakan Soal.');

INSERT INTO laporan (kd_kepegawaian, tgl_posting_laporan, keterangan_laporan, foto_bukti) VALUES
('G001', DATEADD('DAY', -3, CURRENT_TIMESTAMP(0)), 'Mengajar matematika kelas X IPA 1.', 'files/laporan.png'),
('G001', DATEADD('DAY', -1, CURRENT_TIMESTAMP(0)), 'Rapat persiapan ujian.', 'files/laporan.png');
