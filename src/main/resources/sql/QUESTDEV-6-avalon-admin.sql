-- Avalon, Admin and Customer: team 1 (Quest, which the logon user is in) holds the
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
-- The OA type lists the editors' type combo boxes offer (TypeList: OA.TYPEACTION, TYPEQUESTION,
-- TYPESYMPTOM); an action, question or symptom draft is written with its type.
INSERT INTO OA.TYPEACTION (TYPEACTIONIND, LANGUAGEIND, DESCRIPT) VALUES (1, 1, 'Fix'), (2, 1, 'Information');
INSERT INTO OA.TYPEQUESTION (TYPEQUESTIONIND, LANGUAGEIND, DESCRIPT) VALUES (1, 1, 'General'), (2, 1, 'Diagnostic');
INSERT INTO OA.TYPESYMPTOM (TYPESYMPTOMIND, LANGUAGEIND, DESCRIPT) VALUES (1, 1, 'General');
-- The root question (QUESTIONIND 1) that every new symptom starts from (NewAvalonObjectWizard
-- reads it through AvalonCache.readQuestion(1)), published, with one answer.
INSERT INTO OA.QUESTION (QUESTIONIND, QUESTIONTYPEIND, HIDDENFLAG, AUTOFILLFLAG, BRANDIND, DOCCLASSIND, ARCHIVED, DBUSER, OPENDRAFT)
  VALUES (1, 1, 'N', 'N', 1, 3, 'N', 'QUEST', 'N');
INSERT INTO OA.QUESTIONTITLE (QUESTIONTITLEIND, QUESTIONIND, SORTORDER, TITLE, LANGUAGEIND, DOCCLASSIND, DBUSER)
  VALUES (1, 1, 1, 'What is the problem?', 1, 3, 'QUEST');
INSERT INTO OA.QUESTIONCOUNTRY (QUESTIONIND, COUNTRYIND, DBUSER) VALUES (1, 110, 'QUEST');
INSERT INTO OA.ANSWER (ANSWERIND, QUESTIONIND, SORTORDER, DOCCLASSIND, DBUSER) VALUES (1, 1, 1, 3, 'QUEST');
INSERT INTO OA.ANSWERTITLE (ANSWERTITLEIND, ANSWERIND, SORTORDER, TITLE, LANGUAGEIND, DOCCLASSIND, DBUSER)
  VALUES (1, 1, 1, 'The computer does not start', 1, 3, 'QUEST');
-- The symptom statuses (status type 4) the symptom editor's status box offers (Status.getStatusList(4));
-- a symptom is saved only with one. Status 3 is the one the navigator shows with the active image.
INSERT INTO TIGRIS.TYPESTATUS (STATUSIND, STATUSTYPE, DESCRIPT, LANGUAGEIND) VALUES (3, 4, 'Active', 1), (4, 4, 'In work', 1);
-- A machine/model for the symptom validator (SymptomValidatorPanel): the brand it runs a symptom in is
-- the one the product with that number is filed under (ProductSQL.getBrandFromMachineModel). It is
-- written as a publish writes a product: with its source, who created and last touched it, and when.
INSERT INTO PRODUCT.PRODUCT (PRODUCTIND, PRODNUM, DESCRIPTION, PUBLISH, SOURCE, CREATEDON, CREATEDBY, LASTTOUCHEDON, LASTTOUCHEDBY)
  VALUES (1, '8183-22U', 'Validator model', 'Y', 'Author', CURRENT TIMESTAMP, 'QUEST', CURRENT TIMESTAMP, 'QUEST');
INSERT INTO PRODUCT.CATEGORY (PRODUCTIND, TYPECATIND) VALUES (1, 1);
-- The root question's title, answer and answer title in the session country, as every published one is
-- (the OA engine behind the symptom validator offers only answers and titles listed for its country).
INSERT INTO OA.QUESTIONTITLECNTRY (QUESTIONTITLEIND, COUNTRYIND, DBUSER) VALUES (1, 110, 'QUEST');
INSERT INTO OA.ANSWERCOUNTRY (ANSWERIND, COUNTRYIND, DBUSER) VALUES (1, 110, 'QUEST');
INSERT INTO OA.ANSWERTITLECOUNTRY (ANSWERTITLEIND, COUNTRYIND, DBUSER) VALUES (1, 110, 'QUEST');
