-- Meta data of the recorded episodes, read by the video player: the folder of each episode's
-- camera frames (cam0 ... cam3, relative to the project root) and the number of its first frame.
DROP TABLE IF EXISTS STT_DETAILED_ABSTRACT_EXP_META_DATA_BEGIN;
CREATE TABLE STT_DETAILED_ABSTRACT_EXP_META_DATA_BEGIN (
  EPISODE_NR integer PRIMARY KEY,
  IMAGES_PATH text NOT NULL,
  IMAGES_OFFSET integer NOT NULL
);
INSERT INTO STT_DETAILED_ABSTRACT_EXP_META_DATA_BEGIN VALUES
  (1, '006_visualisation/data/episodes/1/', 100),
  (2, '006_visualisation/data/episodes/2/', 0);
