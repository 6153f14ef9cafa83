CREATE TABLE Category (Id INTEGER PRIMARY KEY AUTOINCREMENT, id_2 INTEGER, title TEXT, parentId INTEGER);
CREATE TABLE Track (Id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, categoryId INTEGER, url TEXT);
CREATE TABLE settings (id INTEGER PRIMARY KEY AUTOINCREMENT, playingShuffle INTEGER, playingRepeatMode INTEGER);

INSERT INTO Category (id_2, title, parentId) VALUES
    (0, 'Mashary', NULL), (1, 'Recitations', 0), (2, 'Supplications', 0), (3, 'Lectures', 0);

INSERT INTO Track (title, categoryId, url) VALUES
    ('Recitation 1', 1, 'https://example.com/r1.mp3'),
    ('Recitation 2', 1, 'https://example.com/r2.mp3'),
    ('Recitation 3', 1, 'https://example.com/r3.mp3'),
    ('Morning', 2, 'https://example.com/s1.mp3'),
    ('Evening', 2, 'https://example.com/s2.mp3'),
    ('Lecture 1', 3, 'https://example.com/l1.mp3'),
    ('Lecture 2', 3, 'https://example.com/l2.mp3');
