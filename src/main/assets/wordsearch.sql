-- The game's puzzles, run once when the database is created. A time of 0 means no best time yet.
CREATE TABLE category (name TEXT PRIMARY KEY, pack INTEGER NOT NULL, color TEXT NOT NULL, image TEXT NOT NULL);
CREATE TABLE subcategory (name TEXT PRIMARY KEY, category TEXT NOT NULL REFERENCES category (name), words TEXT NOT NULL, time INTEGER NOT NULL DEFAULT 0);

INSERT INTO category VALUES ('Animals', 1, '1E88E5', 'category_animals');
INSERT INTO category VALUES ('Food', 1, 'E53935', 'category_food');
INSERT INTO category VALUES ('Sports', 2, '43A047', 'category_sports');
INSERT INTO category VALUES ('Nature', 2, '8E24AA', 'category_nature');

INSERT INTO subcategory (name, category, words) VALUES ('Farm', 'Animals', 'COW,HORSE,SHEEP,GOAT,PIG,DUCK,HEN');
INSERT INTO subcategory (name, category, words) VALUES ('Wild', 'Animals', 'LION,TIGER,BEAR,WOLF,ZEBRA,GIRAFFE');
INSERT INTO subcategory (name, category, words) VALUES ('Sea', 'Animals', 'SHARK,WHALE,CRAB,SQUID,OYSTER,DOLPHIN,SEAL,EEL');
INSERT INTO subcategory (name, category, words) VALUES ('Fruit', 'Food', 'APPLE,BANANA,CHERRY,GRAPE,LEMON,MANGO,PEAR');
INSERT INTO subcategory (name, category, words) VALUES ('Vegetables', 'Food', 'CARROT,ONION,PEPPER,POTATO,TOMATO,CABBAGE');
INSERT INTO subcategory (name, category, words) VALUES ('Ball Games', 'Sports', 'SOCCER,TENNIS,GOLF,RUGBY,HOCKEY,CRICKET,POLO');
INSERT INTO subcategory (name, category, words) VALUES ('Water', 'Sports', 'SWIMMING,ROWING,DIVING,SAILING,SURFING,POLO');
INSERT INTO subcategory (name, category, words) VALUES ('Trees', 'Nature', 'OAK,PINE,BIRCH,MAPLE,WILLOW,CEDAR,ELM');
INSERT INTO subcategory (name, category, words) VALUES ('Weather', 'Nature', 'RAIN,SNOW,WIND,STORM,CLOUD,THUNDER,FOG,SUNNY');
