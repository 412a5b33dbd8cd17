-- Products (issue 10): the brand-group pairs of the older product list and editor (the Product
-- applet and common.quest.brand.Brands): one brand, one group (family) and the pair of them.
INSERT INTO TIGRIS.TYPEBRAND (BRANDIND, DESCRIPT, LANGUAGEIND, OWNER, CHANGEDTIME, DBUSER)
  VALUES (1, 'Default Brand', 1, 'QUEST', CURRENT TIMESTAMP, 'QUEST');
INSERT INTO TIGRIS.TYPEGROUP (GROUPIND, DESCRIPT, LANGUAGEIND, OWNER, CHANGEDTIME, DBUSER)
  VALUES (1, 'Default Family', 1, 'QUEST', CURRENT TIMESTAMP, 'QUEST');
INSERT INTO TIGRIS.BRANDS (BRANDIND, BRANDGROUPIND, GROUPIND, TEMPLATEIND, CHANGEDTIME, DBUSER)
  VALUES (1, 1, 1, 0, CURRENT TIMESTAMP, 'QUEST');
-- Team 1 (Quest, which the logon user is in) holds the product authorities: 3 for the Product
-- and Product Management applets, 40 for the unlock button of Product Management.
INSERT INTO TIGRIS.USERGROUPAUTH (AUTHIND, LANGUAGEIND, USERGROUP, CHANGEDTIME, DBUSER) VALUES
  (3, 1, 1, CURRENT TIMESTAMP, 'QUEST'), (40, 1, 1, CURRENT TIMESTAMP, 'QUEST');
