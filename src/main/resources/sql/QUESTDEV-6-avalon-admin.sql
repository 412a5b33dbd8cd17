-- Avalon, Admin and Customer (issue 11): team 1 (Quest, which the logon user is in) holds the
-- authorities that the applets Avalon, Admin, Pers, TeamMaint, Stats, DocCheck, Property,
-- KeywordMgmt, BrandMgmt and Customer and their screens check (getAuthority, UserSystem.hasAuthority),
-- the keyword type lists of KeywordNavPanel included, and 0 and 10, the OA editors' brand
-- authorities of brands 0 and 1 (QuestUtil.brandAuthFromBrandInd).
INSERT INTO TIGRIS.USERGROUPAUTH (AUTHIND, LANGUAGEIND, USERGROUP, CHANGEDTIME, DBUSER) VALUES
  (0, 1, 1, CURRENT TIMESTAMP, 'QUEST'), (1, 1, 1, CURRENT TIMESTAMP, 'QUEST'), (2, 1, 1, CURRENT TIMESTAMP, 'QUEST'), (10, 1, 1, CURRENT TIMESTAMP, 'QUEST'),
  (18, 1, 1, CURRENT TIMESTAMP, 'QUEST'), (26, 1, 1, CURRENT TIMESTAMP, 'QUEST'), (36, 1, 1, CURRENT TIMESTAMP, 'QUEST'), (38, 1, 1, CURRENT TIMESTAMP, 'QUEST'),
  (41, 1, 1, CURRENT TIMESTAMP, 'QUEST'), (42, 1, 1, CURRENT TIMESTAMP, 'QUEST'), (43, 1, 1, CURRENT TIMESTAMP, 'QUEST'), (44, 1, 1, CURRENT TIMESTAMP, 'QUEST'),
  (45, 1, 1, CURRENT TIMESTAMP, 'QUEST'), (46, 1, 1, CURRENT TIMESTAMP, 'QUEST'), (47, 1, 1, CURRENT TIMESTAMP, 'QUEST'), (48, 1, 1, CURRENT TIMESTAMP, 'QUEST'),
  (49, 1, 1, CURRENT TIMESTAMP, 'QUEST'), (50, 1, 1, CURRENT TIMESTAMP, 'QUEST'), (51, 1, 1, CURRENT TIMESTAMP, 'QUEST'), (52, 1, 1, CURRENT TIMESTAMP, 'QUEST'),
  (53, 1, 1, CURRENT TIMESTAMP, 'QUEST'), (54, 1, 1, CURRENT TIMESTAMP, 'QUEST'), (55, 1, 1, CURRENT TIMESTAMP, 'QUEST'), (56, 1, 1, CURRENT TIMESTAMP, 'QUEST'),
  (62, 1, 1, CURRENT TIMESTAMP, 'QUEST'), (63, 1, 1, CURRENT TIMESTAMP, 'QUEST'), (66, 1, 1, CURRENT TIMESTAMP, 'QUEST'), (69, 1, 1, CURRENT TIMESTAMP, 'QUEST'),
  (70, 1, 1, CURRENT TIMESTAMP, 'QUEST'), (71, 1, 1, CURRENT TIMESTAMP, 'QUEST'), (78, 1, 1, CURRENT TIMESTAMP, 'QUEST');
